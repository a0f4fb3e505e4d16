/*
 * Passes every activity result, whatever its result code, to the view model's profile update
 * handler.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ChatRoomProfileUpdateCallback(private val fragment: ChatRoomListFragment) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        fragment.chatRoomListViewModel.onUpdatedChatRoomProfile()
    }
}
