/*
 * Hides the keyboard, then either requests the camera permission through the write screen's
 * launcher when it is not granted, or calls selectImage(true) directly.
 */
package com.norteto.campuspick.ui.article

import android.Manifest
import android.content.pm.PackageManager
import android.view.View

class CameraPickClickListener(val activity: CPArticleWriteActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.hideKeyboard()
        val cameraPermission = Manifest.permission.CAMERA
        if (activity.checkSelfPermission(cameraPermission) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissionLauncher.launch(cameraPermission)
        } else {
            activity.selectImage(true)
        }
    }
}
