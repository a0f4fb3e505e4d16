/*
 * Turns each chat room event from the view model into a UI action. Depending on the event, it
 * shows a profile sheet, a non-cancellable kicked dialog, a snackbar or an alert dialog, plays the
 * refresh bubble animation or closes the activity. Any event that matches no branch is ignored.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.app.AlertDialog
import android.view.View
import com.norteto.campuspick.ui.article.CommentDialogClickListener
import com.zalrivia.everytime.util.showSnackbarWithOptions
import app.res2.R
import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.FlowCollector

class ChatRoomEventCollector(private val activity: ChatRoomActivity) : FlowCollector<ChatRoomEvent> {
    override suspend fun emit(value: ChatRoomEvent) {
        if (value is ChatRoomEvent.ShowChatRoomProfileSheet) {
            val fragment = ChatRoomProfileBottomSheetFragment()
            // The profile goes in under the "profile" key, and the profile id becomes the fragment
            // tag.
            fragment.arguments = bundleOf("profile" to value.chatRoomProfile)
            fragment.show(
                activity.supportFragmentManager,
                value.chatRoomProfile.id.toString()
            )
        } else if (value is ChatRoomEvent.KickedEvent) {
            AlertDialog.Builder(activity).run {
                setMessage(activity.getString(R.string.notification_kicked_chatroom, value.roomName))
                // The dialog cannot be cancelled, so it can only be closed with this button.
                setPositiveButton(R.string.ok, RecallOrFinishClickListener(activity, 1))
                setCancelable(false)
                create()
            }.show()
        } else if (value is ChatRoomEvent.ShowSnackBarEvent) {
            showSnackbarWithOptions(
                activity.binding.layoutTextField.root,
                value.stringRes,
                activity.binding.layoutTextField.root.visibility == View.VISIBLE
            )
        } else if (value is ChatRoomEvent.ShowAlertDialogEvent) {
            AlertDialog.Builder(activity).run {
                setMessage(value.stringRes)
                setPositiveButton(R.string.ok, CommentDialogClickListener(3, value, activity))
                create()
            }.show()
        } else if (value == ChatRoomEvent.RefreshEvent) {
            activity.binding.run {
                ivBubble.visibility = View.VISIBLE
                ivBubble.playAnimation()
            }
        } else if (value == ChatRoomEvent.ClosedEvent) {
            activity.finish()
        }
    }
}
