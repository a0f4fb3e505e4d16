/*
 * Sends text to the chat given by id; type defaults to "text", and replyTargetMessageId may be
 * null.
 */
package com.norteto.data.chat.model.request

import com.norteto.data.chat.model.ChatIdRequest

class SendTextMessageRequest(
    override val id: Long,
    val type: String = "text",
    val text: String,
    val nonce: Long,
    val replyTargetMessageId: Long?,
) : ChatIdRequest
