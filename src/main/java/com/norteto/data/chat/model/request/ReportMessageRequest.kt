/*
 * Reports a message in a chat by id with a numeric reason code.
 */
package com.norteto.data.chat.model.request

import com.norteto.data.chat.model.ChatIdRequest

class ReportMessageRequest(
    override val id: Long,
    val messageId: Long,
    val reason: Int,
) : ChatIdRequest
