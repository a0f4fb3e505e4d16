/*
 * Pairs a box id with a new name in an immutable data class.
 */
package com.norteto.data.chat.model.request

data class UpdateLetterBoxNameRequest(
    val boxId: Long,
    val name: String
)
