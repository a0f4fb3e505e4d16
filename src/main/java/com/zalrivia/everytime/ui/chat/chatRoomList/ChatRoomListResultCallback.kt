package com.zalrivia.everytime.ui.chat.chatRoomList

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ChatRoomListResultCallback(private val fragment: ChatRoomListFragment) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Any result other than RESULT_OK, including cancel, sets reloadOnResume to false.
        fragment.reloadOnResume = result.resultCode == Activity.RESULT_OK
    }
}
