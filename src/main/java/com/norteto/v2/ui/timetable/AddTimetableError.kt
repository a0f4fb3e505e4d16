/*
 * Handles a failed timetable add by hiding progress, then showing a connection error.
 */
package com.norteto.v2.ui.timetable

import com.norteto.v2.R
import com.norteto.v2.util.MessageUtils

internal fun addTimetableError(fragment: TimetableFragment) {
    fragment.dismissProgress()
    MessageUtils.showMessage(fragment.binding.root, R.string.error_connect, false)
}
