/*
 * Handles one of two clicks, chosen by id. Id 0 asks the user to confirm unblocking. Any other id
 * hides the keyboard and calls selectImage(true) if camera permission is granted, or requests the
 * permission otherwise.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.app.AlertDialog
import android.content.pm.PackageManager
import android.view.View
import app.res2.R
import com.zalrivia.shared.ui.util.KeyboardUtils

class UnblockOrCameraClickListener(private val letterBoxActivity: LetterBoxActivity, private val id: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (id) {
      // Unblocking goes through NoticeOrUnblockClickListener only when the positive button is
      // pressed.
      0 -> AlertDialog.Builder(letterBoxActivity)
        .setMessage(R.string.confirm_unblock_message)
        .setPositiveButton(R.string.unblock,
          NoticeOrUnblockClickListener(letterBoxActivity, 1))
        .setNegativeButton(R.string.cancel,
          LetterBoxDialogClickListener(1))
        .create().show()
      else -> {
        // currentFocus is null when no view has focus, so the keyboard is hidden only if some view
        // holds focus.
        val currentFocus = letterBoxActivity.currentFocus
        if (currentFocus != null) {
          KeyboardUtils.hideKeyboard(currentFocus)
        }
        // Without the permission the launcher requests it, and the picker is not opened here.
        if (letterBoxActivity.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
          letterBoxActivity.permissionLauncher.launch("android.permission.CAMERA")
        } else {
          letterBoxActivity.selectImage(true)
        }
      }
    }
  }
}
