/*
 * Dismisses progress and maps an invitation result code to a message; only code 1 also refreshes
 * the timetable without selected tabs.
 */
package com.norteto.v2.ui.timetable

import com.norteto.v2.R
import com.norteto.v2.util.MessageUtils
import databinding.FragmentTimetableBinding

internal fun showInvitationResult(
    fragment: TimetableFragment,
    b: FragmentTimetableBinding,
    value: Int
) {
    fragment.dismissProgress()
    // Code 1 shows the accept message and refreshes, -1 shows the self-invitation message, and 0,
    // -2 or any other code show request-failed.
    when (value) {
        1 -> {
            MessageUtils.showMessage(b.root, R.string.accept_friend_invitation, false)
            fragment.refreshTimetable(withSelectedTabs = false)
        }
        -1 -> MessageUtils.showMessage(b.root, R.string.do_not_invite_yourself, false)
        0 -> MessageUtils.showMessage(b.root, R.string.request_failed, false)
        -2 -> MessageUtils.showMessage(b.root, R.string.request_failed, false)
        else -> MessageUtils.showMessage(b.root, R.string.request_failed, false)
    }
}
