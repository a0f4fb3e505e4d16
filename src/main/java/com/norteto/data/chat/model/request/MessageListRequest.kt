/*
 * Lists messages for a chat id, with limit defaulting to 50 and beforeAt and afterAt optional.
 */
package com.norteto.data.chat.model.request

import com.norteto.data.chat.model.ChatIdRequest

class MessageListRequest(
    override val id: Long,
    val limit: Int = 50,
    val beforeAt: String?,
    val afterAt: String?,
) : ChatIdRequest
