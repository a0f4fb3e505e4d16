/*
 * Sets a notice in the chat given by id; messageId is nullable.
 */
package com.norteto.data.chat.model.request

import com.norteto.data.chat.model.ChatIdRequest

class SaveNoticeRequest(
    override val id: Long,
    val messageId: Long?
) : ChatIdRequest
