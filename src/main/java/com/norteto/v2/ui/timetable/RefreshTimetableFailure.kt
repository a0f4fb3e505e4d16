/*
 * Handles a failed timetable refresh only by dismissing progress.
 */
package com.norteto.v2.ui.timetable

internal suspend fun TimetableFragment.refreshTimetableFailure(e: Throwable) {
    dismissProgress()
}
