/*
 * Turns row clicks and long presses from the notification list into actions on
 * NotificationListActivity and its view model. Each click path first reports the click through
 * onNotificationClicked with the row position and the dark-mode flag, and then picks an action.
 * Custom actions go to the view model's getNotificationCustomNotice, and other actions go to the
 * activity's onItemAction. Ad links open through AppSchemeUtil.openDeepLink, and when the deep
 * link fails LinkFallbackCallback opens the URL in a browser or in the in-app web view. Icon load
 * results for ads arrive through onAdLoaded.
 */
package com.zalrivia.everytime.ui.notification

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import navigation.RequestCallback
import com.norteto.campuspick.ui.article.MenuItemClickListener
import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.notification.NotificationListActivity.Companion.onItemAction
import com.zalrivia.everytime.ui.article.detail.ReportOrRemoveListener
import com.zalrivia.everytime.util.AppSchemeUtil
import app.keyinput.Preconditions

class NotificationItemEventHandler(
    private val activity: NotificationListActivity
) : NotificationListAdapter.NotificationItemEventListener {
    /**
     * Normal rows and ad rows show the same string-array menu but hand the chosen entry to
     * different listener classes.
     */
    override fun showNotificationMenu(item: NotificationListItem.NotificationItem) {
        val menu = activity.resources.getStringArray(R.array.notification_long_click_menu)
        AlertDialog.Builder(activity)
            .setItems(menu, MenuItemClickListener(menu, activity, item, 1))
            .show()
    }

    override fun showAdMenu(item: NotificationListItem.AdNotificationItem) {
        val menu = activity.resources.getStringArray(R.array.notification_long_click_menu)
        AlertDialog.Builder(activity)
            .setItems(menu, ReportOrRemoveListener(menu, activity, item, 1))
            .show()
    }
    /**
     * Runs the normal button's action, and with no normal button only the click report happens.
     */
    override fun onItemPrimaryClick(position: Int, item: NotificationListItem.NotificationItem) {
        activity.viewModel.onNotificationClicked(item, position, activity.isDarkMode)
        item.normalButton?.also { button ->
            val action = button.action
            if (action is NotificationListItem.NotificationItem.NotificationAction.CustomAction) {
                activity.viewModel.getNotificationCustomNotice(action, item)
            } else {
                activity.onItemAction(action)
            }
        }
    }

    override fun onItemSecondaryClick(position: Int, item: NotificationListItem.NotificationItem) {
        activity.viewModel.onNotificationClicked(item, position, activity.isDarkMode)
        // A hidden item action defers to the active button's action, unless that one is hidden too
        if (item.action is NotificationListItem.NotificationItem.NotificationAction.HiddenAction) {
            if (item.activeButton?.action !is NotificationListItem.NotificationItem.NotificationAction.HiddenAction) {
                // When activeButton is null the check above passes and this safe call dispatches
                // nothing, so only the click report happens.
                item.activeButton?.action?.also { action ->
                    activity.onItemAction(action)
                }
            } else {
                activity.onItemAction(item.action)
            }
        } else {
            activity.onItemAction(item.action)
        }
    }

    /**
     * Handles taps on the active-button label. A hidden button action falls back to the item's own
     * action, and with no active button only the click is reported.
     */
    override fun onItemTertiaryClick(position: Int, item: NotificationListItem.NotificationItem) {
        activity.viewModel.onNotificationClicked(item, position, activity.isDarkMode)
        item.activeButton?.also { button ->
            val action = button.action
            if (action is NotificationListItem.NotificationItem.NotificationAction.CustomAction) {
                activity.viewModel.getNotificationCustomNotice(action, item)
            } else if (action is NotificationListItem.NotificationItem.NotificationAction.HiddenAction) {
                activity.onItemAction(item.action)
            } else {
                activity.onItemAction(action)
            }
        }
    }

    override fun onLinkClick(item: NotificationListItem.AdNotificationItem, position: Int) {
        activity.viewModel.onNotificationClicked(item, position, activity.isDarkMode)
        val link = item.link.value
        // An empty link opens nothing, and no fallback callback is built.
        if (link.isNotEmpty()) {
            AppSchemeUtil.openDeepLink(
                activity,
                item.scheme,
                item.host,
                link,
                true,
                LinkFallbackCallback(item, activity, link)
            )
        }
    }

    class LinkFallbackCallback(
        private val item: NotificationListItem.AdNotificationItem,
        private val activity: NotificationListActivity,
        private val url: String
    ) : RequestCallback {
        override fun onSuccess() {}

        /**
         * Runs when the deep link can't be opened: items with openInBrowser set go to an external
         * browser, and the rest go to CommonWebViewActivity.
         */
        override fun onError() {
            if (item.openInBrowser) {
                // Leaves without opening anything when Preconditions.canOpen returns false.
                if (!Preconditions.canOpen(activity)) {
                    return
                }
                try {
                    // Tries the explicit com.android.browser component first, and if that activity
                    // doesn't exist the catch below retries with a plain ACTION_VIEW intent that
                    // lets the system pick a handler.
                    val browserIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            .addCategory(Intent.CATEGORY_LAUNCHER)
                            .setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                    activity.startActivity(browserIntent)
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            } else {
                CommonWebViewActivity.startRedirect(activity, url)
            }
        }
    }

    override fun onAdLoaded(item: NotificationListItem.AdNotificationItem) {
        // Reached from ImageLoadListener once an ad icon is ready. Each bind starts a new Glide
        // request, so the same adIdentifier can be reported more than once.
        activity.viewModel.onAdLoaded(item.adIdentifier)
    }
}
