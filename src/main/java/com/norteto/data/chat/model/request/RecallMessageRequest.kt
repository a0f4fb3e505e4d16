/*
 * Names a chat by id and the message in it to recall.
 */
package com.norteto.data.chat.model.request

import com.norteto.data.chat.model.ChatIdRequest

class RecallMessageRequest(
    override val id: Long,
    val messageId: Long,
) : ChatIdRequest
