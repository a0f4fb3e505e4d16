/*
 * Forwards the permission grant result to openImagePicker, which receives both granted and denied
 * outcomes.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import androidx.activity.result.ActivityResultCallback

class PermissionResultCallback(
    private val activity: ChatRoomActivity
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(isGranted: Boolean) {
        activity.openImagePicker(isGranted)
    }
}
