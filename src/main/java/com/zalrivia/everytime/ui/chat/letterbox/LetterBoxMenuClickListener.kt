/*
 * Handles one of two clicks, chosen by id. Id 0 opens the side drawer, and any other id shows a
 * dialog asking the user to confirm leaving the message box.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.app.AlertDialog
import android.view.View
import app.res2.R

class LetterBoxMenuClickListener(private val letterBoxActivity: LetterBoxActivity, private val id: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> letterBoxActivity.binding.drawerLayout.openDrawer(letterBoxActivity.binding.drawer.root)
            else -> AlertDialog.Builder(letterBoxActivity)
                .setMessage(R.string.confirm_leave_message_box)
                .setPositiveButton(R.string.leave, RecallOrLeaveClickListener(letterBoxActivity, 1))
                .setNegativeButton(R.string.cancel, LetterBoxDialogClickListener(1))
                .create().show()
        }
    }
}
