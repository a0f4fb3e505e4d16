/*
 * Acts on the code returned when adding a timetable: positive codes trigger a refresh, and any
 * other code hides progress and shows a message.
 */
package com.norteto.v2.ui.timetable

import com.norteto.v2.R
import com.norteto.v2.util.MessageUtils

internal fun addTimetableResult(fragment: TimetableFragment, code: Long) {
    // The refresh path does not call dismissProgress here.
    if (code > 0) {
        fragment.refreshTimetable(
            updateAll = false
        )
    } else {
        fragment.dismissProgress()
        // Only -3 gets the invalid-timetable text; 0 and other negative codes show the connection
        // error.
        if (code == -3L)
            MessageUtils.showMessage(
                fragment.binding.root,
                R.string.timetable_error_add_timetable_invalid,
                false
            )
        else
            MessageUtils.showMessage(fragment.binding.root, R.string.error_connect, false)
    }
}
