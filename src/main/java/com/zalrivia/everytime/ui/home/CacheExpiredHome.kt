/*
 * Applies a home payload received after the cache expired. It first shows a notice dialog if the
 * title, content and button text are all non-empty. It then caches the payload under home_6,
 * submits it to the list, clears loading and refreshes the unread badge and user data.
 */
package com.zalrivia.everytime.ui.home

import androidx.lifecycle.lifecycleScope
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.ui.widget.NoticeDialogBuilder
import kotlinx.coroutines.launch

internal suspend fun HomeFragment.handleCacheExpired(home: Home) {
    val activity = activity

    val title = home.title
    val text = home.content
    val buttonText = home.buttonText

    val builder = if (activity != null &&
        !title.isNullOrEmpty() &&
        !text.isNullOrEmpty() &&
        !buttonText.isNullOrEmpty()) {
        NoticeDialogBuilder(
            activity,
            title,
            text,
            buttonText,
            home.actionCode,
            home.actionUrl
        )
    } else {
        null
    }
    // Any earlier notice is dismissed and replaced, so only one dialog stays referenced.
    builder?.create()?.let { alertDialog ->
        noticeDialog?.dismiss()
        noticeDialog = alertDialog
        alertDialog.show()
    }

    appInfo.preferences.putSerializable("home_6", home)
    submitHome(home, null)
    isHomeLoading = false
    mainTabEventViewModel.updateUnreadCountBadge()
    mainTabEventViewModel.updateUser()

    // Tied to the view lifecycle, so this work is cancelled when the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch {
        updateNotificationBadge()
    }
}
