/*
 * Handles a failed delete by making the timetable current again and closing the progress dialog.
 */
package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.data.model.Timetables

/**
 * API 삭제 실패 처리 (onFailure)
 */
suspend fun TimetableFragment.deleteTimetableOnFailure(timetable: Timetables.Timetable, throwable: Throwable) {
    currentTimetable = timetable
    dismissProgressDialog()
}
