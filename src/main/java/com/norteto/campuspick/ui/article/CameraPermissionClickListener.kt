/*
 * On tap, hides the keyboard and requests the camera permission if it is missing; otherwise it
 * goes straight to picking an image with true.
 */
package com.norteto.campuspick.ui.article

import android.Manifest
import android.content.pm.PackageManager
import android.view.View

class CameraPermissionClickListener(val activity: CPArticleWriteActivity) : View.OnClickListener {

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
