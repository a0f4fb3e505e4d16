/*
 * Carries only the id that ChatIdRequest declares, with no other fields.
 */
package com.norteto.data.chat.model.request

import com.norteto.data.chat.model.ChatIdRequest

class UpdateMessageCookieRequest(
    override val id: Long
): ChatIdRequest
