/*
 * Handles the confirming click of three different dialogs, choosing the action by kind and casting
 * the untyped host and target to what that action needs. Kinds 0 and 1 send an abuse report for
 * targetId, through the chat view model or the letter menu factory, and any other kind renames a
 * timetable subject. The which argument is never read.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.content.DialogInterface
import android.widget.EditText
import app.ui.binding.BoardItemBinding
import com.norteto.core.type.AbuseType
import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.chat.letterbox.LetterPopupMenuItemFactory
import com.zalrivia.everytime.ui.timetable.TimetableTableFragment
import com.zalrivia.everytime.util.SnackbarUtils

class ChatDialogClickListener(
    private val host: Any,
    private val target: Any,
    private val targetId: Long,
    private val kind: Int
) : DialogInterface.OnClickListener {
    // kind 0: chat report, 1: letter report, otherwise: timetable subject rename
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // A host or target of the wrong type for the given kind fails its cast with
        // ClassCastException.
        when (kind) {
            0 -> {
                val factory = host as ChatPopupMenuItemFactory
                val type = target as AbuseType
                factory.viewModel.report(targetId, type.reasonIndex)
                return
            }
            1 -> {
                val factory = host as LetterPopupMenuItemFactory
                val type = target as AbuseType
                factory.reportAbuse(type, targetId)
                return
            }
            else -> {
                val binding = host as BoardItemBinding
                val fragment = target as TimetableTableFragment
                val name = (binding.imgViewCount as EditText).text.toString()
                // Any slash rejects the name: "A/B" shows the error snackbar and leaves the
                // subject nickname unchanged.
                if (name.contains("/")) {
                    SnackbarUtils.showSnackbarWithOptions(fragment.view, R.string.err_incorrect_name, false)
                    return
                }
                fragment.setSubjectNickname(targetId, name)
                return
            }
        }
    }
}
