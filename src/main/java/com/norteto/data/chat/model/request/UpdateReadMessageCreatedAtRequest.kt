/*
 * Carries the ChatIdRequest id and a last-read created-at value held as a raw String.
 */
package com.norteto.data.chat.model.request

import com.norteto.data.chat.model.ChatIdRequest

class UpdateReadMessageCreatedAtRequest(
    override val id: Long,
    val lastReadMessageCreatedAt: String
) : ChatIdRequest
