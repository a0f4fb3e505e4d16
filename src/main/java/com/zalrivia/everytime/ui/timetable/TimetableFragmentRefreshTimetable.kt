/*
 * Finishes a timetable refresh. Both callbacks dismiss the progress dialog; on success the
 * fragment either hides the keyboard and finishes its activity, or reloads the timetable.
 */
package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.data.model.AllTimetable
import com.zalrivia.shared.ui.util.KeyboardUtils

internal fun TimetableFragment.onRefreshed(timetable: AllTimetable, closeActivityAfterFinishing: Boolean) {
    dismissProgressDialog()
    if (closeActivityAfterFinishing) {
        activity?.run {
            KeyboardUtils.hideKeyboard(binding.root)
            finish()
        }
    } else {
        reloadTimetable(true)
    }
}

internal fun TimetableFragment.onRefreshFailed() {
    dismissProgressDialog()
}
