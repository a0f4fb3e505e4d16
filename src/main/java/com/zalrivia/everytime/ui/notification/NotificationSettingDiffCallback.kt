/*
 * Tells DiffUtil how to match notification setting rows. Toggle rows are matched by key, so a
 * changed toggle updates in place, while every other row is matched only by full equality.
 */
package com.zalrivia.everytime.ui.notification

import androidx.recyclerview.widget.DiffUtil

class NotificationSettingDiffCallback : DiffUtil.ItemCallback<NotificationSettingItem>() {
    override fun areItemsTheSame(oldItem: NotificationSettingItem, newItem: NotificationSettingItem): Boolean {
        // Two toggles with the same key but different state count as the same item with changed
        // contents, and areContentsTheSame then reports false.
        return if (oldItem is NotificationSettingItem.ToggleItem && newItem is NotificationSettingItem.ToggleItem) {
            oldItem.key == newItem.key
        } else {
            oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItem: NotificationSettingItem, newItem: NotificationSettingItem): Boolean {
        return oldItem == newItem
    }
}
