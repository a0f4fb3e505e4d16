package com.zalrivia.everytime.ui.chat.chatroom

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

internal class ChatRoomActivityResultListener(private val data: ChatRoomActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data2 = result.data
            // finish() does not stop this method, so the extras below are still applied.
            if (data2 != null && data2.hasExtra("resultRemoveRoom")) {
                data.finish()
            }
            val extras = data2?.extras
            // A missing key reads as false, so any extras turn approval off.
            if (extras != null) {
                (extras.getBoolean("resultIsApprovalRequired")).also { i ->
                    if (data.viewModel.isRoomLoaded) {
                        // Nothing changes before the room is loaded. Turning approval off also
                        // clears pending requests.
                        if (!i) {
                            data.viewModel.hasPendingJoinRequests = false
                        }
                        data.viewModel.updateRoom(
                            data.viewModel.room.copy(isApprovalRequired = i)
                        )
                    }
                }
            }
        }
    }
}
