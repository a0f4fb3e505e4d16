/*
 * Prepares an image upload, which may be tied to a room id.
 */
package com.norteto.data.chat.model.request

data class PrepareImageRequest(
    val roomId: Long?,
)
