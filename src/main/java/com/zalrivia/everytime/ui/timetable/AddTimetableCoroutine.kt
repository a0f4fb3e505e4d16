/*
 * Saves a first, empty timetable for the current semester, then passes the new id to
 * AddTimetableResultHandler or the error to showAddTimetableError.
 */
package com.zalrivia.everytime.ui.timetable

import com.norteto.data.core.handle

suspend fun TimetableFragment.addDefaultTimetable() {
    // With no current semester, nothing is saved and no handler runs.
    val semester = appInfo.findCurrentSemester() ?: return
    timetableRepository.saveTimetable(
        id = 0,
        timetableName = "\uc2dc\uac04\ud45c 1",
        year = semester.year,
        semester = semester.semester,
        subjectIds = null,
        customSubjectId = null).handle(
        onSuccess = { AddTimetableResultHandler(this)(it.toLong()) },
        onError = { showAddTimetableError(it) }
    )
}
