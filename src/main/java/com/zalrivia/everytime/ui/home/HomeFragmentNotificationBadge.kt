/*
 * Shows the notification count on the home screen and pops up an animated bubble next to it when
 * the stored appearance time is missing or older than 24 hours. The count comes from the
 * notification repository through handle, whose success branch sets the badge text and visibility.
 */
package com.zalrivia.everytime.ui.home

import android.view.View
import android.view.ViewGroup
import com.norteto.data.core.handle
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.shared.ui.delayOnLifecycle
import org.joda.time.DateTime

suspend fun HomeFragment.updateNotificationBadge() {
        handle(notificationRepository.findNotificationBadge(), { notificationBadgeCount ->
            val tvNotificationCount = binding.tvNotificationCount
            val shouldShowBadge = notificationBadgeCount > 0
            if (shouldShowBadge) {
                // Counts above 99 are capped, e.g. 150 displays "99".
                tvNotificationCount.setText(if (notificationBadgeCount > 99) "99" else notificationBadgeCount.toString())
                val info = appInfo
                // The bubble is shown again only when it last appeared more than 24 hours ago
                var shouldShowTooltip = true
                // Any read or parse failure leaves shouldShowTooltip true, so the bubble appears.
                try {
                    val dateString = info.preferences.getString("notification_bubble_appeared_at")
                    val savedDate = dateString?.let { date -> EverytimeAppInfo.dateFormat.parse(date) }
                    shouldShowTooltip = savedDate == null || savedDate.before(DateTime.now().minusHours(24).toDate())
                } catch (e: Exception) {
                }
                if (shouldShowTooltip) {
                    tvNotificationCount.delayOnLifecycle(400L
                    ) {
                        // The bubble is detached from any previous parent first, because addView
                        // throws if the view already has one.
                        val parent = notificationBubble.getParent()
                        val viewGroup = (parent as? ViewGroup)
                        viewGroup?.removeView(notificationBubble)
                        binding.getRoot().addView(notificationBubble)
                        // The animation is posted so it starts after the bubble has been added to
                        // the layout.
                        notificationBubble.post { notificationBubble.playAnimation() }
                    }
                }
            }
            val visibility = if (shouldShowBadge) View.VISIBLE else View.GONE
            tvNotificationCount.setVisibility(visibility)
        })
    }
