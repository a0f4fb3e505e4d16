/*
 * Carries the ChatIdRequest id and a list of extension strings, which may be empty.
 */
package com.norteto.data.chat.model.request

import com.norteto.data.chat.model.ChatIdRequest

class UploadAttachRequest(
    override val id: Long,
    val extensions: List<String>
) : ChatIdRequest
