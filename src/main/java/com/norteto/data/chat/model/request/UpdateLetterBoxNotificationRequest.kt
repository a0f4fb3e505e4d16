/*
 * Pairs a box id with a notification flag; as a plain class, it is compared by reference.
 */
package com.norteto.data.chat.model.request

class UpdateLetterBoxNotificationRequest(
    val boxId: Long,
    val isNotificationAllowed: Boolean
)
