/*
 * Opens the image picker after a permission request and offers the camera only when permission was
 * granted.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import androidx.activity.result.ActivityResultCallback

internal class PermissionResultCallback(
    private val activity: LetterBoxActivity,
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(isGranted: Boolean) {
        activity.selectImage(showCamera = isGranted)
    }
}
