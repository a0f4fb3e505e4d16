/*
 * Sets whether notifications are allowed for the box given by boxId.
 */
package com.norteto.data.chat.model.request

class UpdateBoxNotificationRequest(
    val boxId: Long,
    val isNotificationAllowed: Boolean,
)
