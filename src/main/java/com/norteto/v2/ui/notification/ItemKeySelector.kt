/*
 * Gives each notification list item a key: notification and ad rows their id, loading rows their
 * viewType.
 */
package com.norteto.v2.ui.notification

internal object ItemKeySelector : (NotificationListItem) -> Number {
    override fun invoke(it: NotificationListItem): Number =
        when (it) {
            is NotificationListItem.Notification -> it.id
            is NotificationListItem.AdNotification -> it.id
            is NotificationListItem.Loading -> it.viewType
        }
}
