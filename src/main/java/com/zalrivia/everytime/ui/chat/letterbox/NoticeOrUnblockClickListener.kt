/*
 * Dialog button listener whose kind picks the action: 0 saves the factory's message as a notice,
 * and any other value unblocks the letter box.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class NoticeOrUnblockClickListener(
    private val target: Any?,
    private val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // target must match the cast for its kind, or onClick throws ClassCastException; which is
        // ignored.
        when (kind) {
            // save notice
            0 -> (target as LetterPopupMenuItemFactory).run {
                viewModel.saveNotice(messageId = message.id)
            }
            // unblock letter box
            else -> (target as LetterBoxActivity).run { lifecycleScope.launch { viewModel.unblockLetterBox() } }
        }
    }
}
