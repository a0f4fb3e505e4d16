/*
 * Plain value pairing an image URL with its image name.
 */
package com.norteto.data.chat.model

data class PrepareImage(
    val url: String,
    val imageName: String
)
