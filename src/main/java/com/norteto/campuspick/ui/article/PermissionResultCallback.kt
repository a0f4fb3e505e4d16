/*
 * Passes the camera permission result straight to selectImage, granted or not.
 */
package com.norteto.campuspick.ui.article

import androidx.activity.result.ActivityResultCallback

class PermissionResultCallback(val activity: CPArticleWriteActivity) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(isGranted: Boolean) {
        activity.selectImage(isGranted)
    }
}
