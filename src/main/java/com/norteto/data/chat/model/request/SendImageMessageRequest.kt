/*
 * Sends a list of images to the chat given by id; type defaults to "images", with a nonce from the
 * caller.
 */
package com.norteto.data.chat.model.request

import com.norteto.data.chat.model.ChatIdRequest

class SendImageMessageRequest(
    override val id: Long,
    val type: String = "images",
    val images: List<String>,
    val nonce: Long,
) : ChatIdRequest
