/*
 * Wraps one integer badge count for notifications, this result's only field.
 */
package com.zalrivia.everytime.data.model

data class NotificationBadgeResult(
    val badge: Int,
)
