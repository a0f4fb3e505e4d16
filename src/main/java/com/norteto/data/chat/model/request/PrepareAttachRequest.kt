/*
 * Lists file extensions for attachment preparation, with optional room and profile ids.
 */
package com.norteto.data.chat.model.request

data class PrepareAttachRequest(
    val extensions: List<String>,
    val roomId: Long? = null,
    val profileId: Long? = null,
)
