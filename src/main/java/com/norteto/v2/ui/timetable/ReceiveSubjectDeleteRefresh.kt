/*
 * Reacts to a subject deletion by refreshing the timetable with false.
 */
package com.norteto.v2.ui.timetable

internal suspend fun TimetableFragment.receiveSubjectDeleteRefresh(it: Long) {
    refreshTimetable(false)
}
