/*
 * Finishes a timetable refresh by dismissing progress, then either hides the keyboard and finishes
 * the host activity, or reloads the timetable with true.
 */
package com.norteto.v2.ui.timetable

import com.norteto.v2.data.model.AllTimetable
import com.zalrivia.shared.ui.util.KeyboardUtils

internal suspend fun TimetableFragment.refreshTimetableSuccess(
    closeActivityAfterFinishing: Boolean,
    timetable: AllTimetable,
) {
    dismissProgress()
    if (closeActivityAfterFinishing) {
        activity?.let {
            KeyboardUtils.hideKeyboard(binding.root)
            it.finish()
        }
    } else {
        reloadTimetable(true)
    }
}
