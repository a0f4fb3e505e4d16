/*
 * Handles the result of an activity launched from the chat room. Only RESULT_OK results are used.
 * A removed-room extra closes the chat room, and an approval flag in the extras is copied into the
 * loaded room.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

internal class ChatRoomActivityResultListener(private val activity: ChatRoomActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val resultIntent = result.data
            if (resultIntent != null && resultIntent.hasExtra("resultRemoveRoom")) {
                activity.finish()
            }
            val extras = resultIntent?.extras
            if (extras != null) {
                (extras.getBoolean("resultIsApprovalRequired")).also { isApprovalRequired ->
                    if (activity.viewModel.isRoomLoaded) {
                        // Bundle.getBoolean returns false for a missing key, so extras without the
                        // flag still turn approval off and clear pending join requests.
                        if (!isApprovalRequired) {
                            activity.viewModel.hasPendingJoinRequests = false
                        }
                        activity.viewModel.updateRoom(
                            activity.viewModel.room.copy(isApprovalRequired = isApprovalRequired)
                        )
                    }
                }
            }
        }
    }
}
