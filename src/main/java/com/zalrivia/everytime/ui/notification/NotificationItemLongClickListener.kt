/*
 * Long-press handler for ad rows. It looks up the bound ad item and asks the event listener to
 * show its menu, and it returns true so the press is consumed even when no position is bound.
 */
package com.zalrivia.everytime.ui.notification

import android.view.View

class NotificationItemLongClickListener(private val viewHolder: NotificationListAdapter.AdViewHolder, private val adapter: NotificationListAdapter) :
    View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        viewHolder.getBindingPositionOrNull()?.let {
            viewHolder.getItem(it) as NotificationListItem.AdNotificationItem?
        }?.also { adapter.onItemEventListener.showAdMenu(it) }
        return true
    }
}
