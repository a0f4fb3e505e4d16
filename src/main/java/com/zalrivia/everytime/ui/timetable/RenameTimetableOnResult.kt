/*
 * Turns the number returned by a rename into a timetable refresh or an error snackbar.
 */
package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.util.SnackbarUtils
import app.res2.StringResources

/**
 * 시간표 이름 변경 결과 처리 (onResult)
 */
suspend fun TimetableFragment.renameTimetableOnResult(result: Long) {
    when {
        result > 0 -> {
            refreshTimetable(false)
        }

        // -3 signals a duplicate name; zero and any other negative value get the generic error
        // below.
        result == -3L -> {
            dismissProgressDialog()
            SnackbarUtils.showSnackbarWithOptions(binding.root, StringResources.err_duplicated_timetable_name, false)
        }

        else -> {
            dismissProgressDialog()
            SnackbarUtils.showSnackbarWithOptions(binding.root, StringResources.err_unknown, false)
        }
    }
}
