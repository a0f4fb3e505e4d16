package com.norteto.v2.ui.notification

import android.content.DialogInterface
import com.zalrivia.everytime.ui.notification.NotificationListViewModel

/** The OK of a custom notice's result dialog: the notification it answered leaves the list. */
class ErrorDialogClickListener(
    private val fragment: NotificationListFragment,
    private val event: NotificationListViewModel.UiEvent.ShowResultDialog
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewModel.removeNotificationItem(event.item)
    }
}
