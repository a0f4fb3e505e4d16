/*
 * Receives the result of the join-request screen and, on RESULT_OK with an intent carrying extras,
 * refreshes the room state from the boolean extra resultIsExistJoinRequest.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class JoinRequestResultCallback(
    private val activity: ChatRoomActivity
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (null != result.data) {
                result.data?.apply {
                    if (null != result.data?.extras) {
                        // If extras exist but lack that key, getBooleanExtra supplies false.
                        activity.viewModel.refreshRoomState(
                            getBooleanExtra(
                                "resultIsExistJoinRequest",
                                false
                            )
                        )
                    }
                }
            }
        }
    }
}
