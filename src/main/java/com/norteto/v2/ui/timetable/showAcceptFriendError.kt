/*
 * Dismisses the progress indicator and shows the request-failed message on the binding's root view
 * when accepting an invitation fails.
 */
package com.norteto.v2.ui.timetable

import com.norteto.v2.R
import com.norteto.v2.util.MessageUtils
import databinding.FragmentTimetableBinding

internal fun showAcceptFriendError(
    fragment: TimetableFragment,
    b: FragmentTimetableBinding
) {
    fragment.dismissProgress()
    MessageUtils.showMessage(b.root, R.string.request_failed, false)
}
