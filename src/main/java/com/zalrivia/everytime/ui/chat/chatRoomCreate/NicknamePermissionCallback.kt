/*
 * Handles a multiple-permission result by calling the fragment's selectImage only when no entry is
 * false, so an empty result map also proceeds.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import androidx.activity.result.ActivityResultCallback

class NicknamePermissionCallback(
    val fragment: EditNicknameProfileFragment
) : ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(result: Map<String, Boolean>) {
        val allGranted = !result.containsValue(false)
        if (allGranted) {
            fragment.selectImage()
        }
    }
}
