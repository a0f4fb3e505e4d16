/*
 * Dialog button listener: kind 0 treats target as a LetterPopupMenuItemFactory and recalls its
 * message, and any other kind treats target as LetterBoxActivity and leaves the box. A mismatched
 * target throws ClassCastException.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.content.DialogInterface

internal class RecallOrLeaveClickListener(
    private val target: Any?,
    private val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // message recall
            0 -> (target as LetterPopupMenuItemFactory).run {
                viewModel.recallMessage(messageId = message.id)
            }
            // letter box leave
            else -> (target as LetterBoxActivity).viewModel.leaveBox()
        }
    }
}
