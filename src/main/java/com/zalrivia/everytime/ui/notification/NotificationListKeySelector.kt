/*
 * Returns a stable identity for each notification list item: the id for notification and ad rows,
 * and key() for the load-more row.
 */
package com.zalrivia.everytime.ui.notification

object NotificationListKeySelector : (NotificationListItem) -> Any? {
    override fun invoke(item: NotificationListItem): Any? {
        // The when is exhaustive over the three subtypes, so adding a new subtype will not compile
        // until a key is given for it.
        return when (item) {
            is NotificationListItem.NotificationItem -> item.id
            is NotificationListItem.AdNotificationItem -> item.id
            is NotificationListItem.LoadMoreItem -> item.key()
        }
    }
}
