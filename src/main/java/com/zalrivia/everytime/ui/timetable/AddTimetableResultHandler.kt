/*
 * Handles the code returned when a timetable is added: a positive code logs the creation event and
 * refreshes the timetable, while zero or below dismisses the progress dialog and shows a snackbar.
 */
package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.everytime.util.TimetableEvent
import app.res2.StringResources

/**
 * 시간표 추가 요청에 대한 응답을 처리하기 위한 핸들러
 */
internal class AddTimetableResultHandler(
    private val fragment: TimetableFragment
) {
    suspend operator fun invoke(result: Long) {
        if (result > 0) {
            fragment.firebaseAnalyticsUtils.log(TimetableEvent.CreateTimetableEvent.CREATE_TIMETABLE)
            fragment.refreshTimetable(false)
        } else {
            fragment.dismissProgressDialog()
            // -3 shows the duplicate-name error, and any other non-positive code, such as 0 or -1,
            // shows the unknown error.
            if (result == -3L) {
                SnackbarUtils.showSnackbarWithOptions(
                    fragment.binding.root,
                    StringResources.err_duplicated_timetable_name,
                    false
                )
            } else {
                SnackbarUtils.showSnackbarWithOptions(
                    fragment.binding.root,
                    StringResources.err_unknown,
                    false
                )
            }
        }
    }
}
