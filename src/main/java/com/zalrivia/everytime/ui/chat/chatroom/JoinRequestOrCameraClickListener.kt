/*
 * Handles two buttons by kind. Kind 0 opens join-request management for the current room. Any
 * other kind opens the image picker with its camera flag set, but first asks for camera permission
 * if needed.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import com.zalrivia.everytime.ui.chat.chatroom.joinrequest.ManageJoinRequestActivity
import com.zalrivia.shared.ui.util.KeyboardUtils
import com.zalrivia.shared.ui.util.getStateData

internal class JoinRequestOrCameraClickListener(private val data: ChatRoomActivity, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The intent carries the room id and the room object from the view model.
                val intent =
                    ManageJoinRequestActivity.Launcher.createIntent(
                        view.context,
                        data.viewModel.roomId,
                        data.viewModel.room
                    )
                // Started through joinRequestLauncher so its result comes back to the activity.
                data.joinRequestLauncher.launch(intent)
            }

            else -> {
                // Hides the keyboard from whichever view has focus; if no view has focus, this
                // step is skipped.
                data.currentFocus?.let { focusedView ->
                    KeyboardUtils.hideKeyboard(focusedView)
                }
                if (data.checkSelfPermission(
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Without camera permission, only the permission request is launched. The
                    // picker is not opened on this click.
                    data.permissionLauncher.launch(Manifest.permission.CAMERA)
                } else {
                    data.openImagePicker(true)
                }
            }
        }
    }
}
