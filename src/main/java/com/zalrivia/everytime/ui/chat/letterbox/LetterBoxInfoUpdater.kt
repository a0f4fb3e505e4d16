/*
 * Renders one letter box onto the activity: its title, the message adapter, the text field or a
 * notice in its place, the block and unblock buttons, and the activity result.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.app.Activity
import android.content.Intent
import android.view.View
import app.res2.R
import com.norteto.data.chat.model.LetterBox

class LetterBoxInfoUpdater(
    private val activity: LetterBoxActivity
) {

    fun update(letterBox: LetterBox) {
        activity.binding.tvTitle.text = letterBox.name.value
        // The adapter is attached only on the first update, so later updates keep the same one.
        if (activity.binding.rvMessage.adapter == null) {
            activity.binding.rvMessage.adapter = activity.messageAdapter
        }
        // A box with no other profile counts as inactive, and blocking in either direction counts
        // as blocked.
        val inactive = letterBox.otherProfile == null
        val blocked = letterBox.isBlocked || letterBox.isBlocking
        activity.binding.layoutTextField.root.visibility =
            if (blocked || inactive) View.GONE else View.VISIBLE
        activity.binding.tvBlockNotice.visibility =
            if (blocked || inactive) View.VISIBLE else View.GONE
        if (blocked || inactive) {
            // When a box is both inactive and blocked, the deleted-account message is the one
            // shown.
            activity.binding.tvBlockNotice.text = if (inactive) {
                activity.getString(R.string.err_deleted_account)
            } else {
                activity.getString(R.string.err_blocked_message_box)
            }
        }
        activity.binding.drawer.tvBlockButton.visibility =
            if (letterBox.isBlocking) View.GONE else View.VISIBLE
        activity.binding.drawer.tvUnblockButton.visibility =
            if (letterBox.isBlocking) View.VISIBLE else View.GONE
        // Any update where this user is not blocking sets an OK result with the box id under
        // resultUnblockBoxId.
        if (!letterBox.isBlocking) {
            activity.setResult(
                Activity.RESULT_OK,
                Intent().apply { putExtra("resultUnblockBoxId", activity.viewModel.letterBoxId) })
        }
    }
}
