package com.zalrivia.everytime.ui.timetable

import com.norteto.data.core.handle

suspend fun TimetableFragment.addDefaultTimetable() {
    // With no current semester found, nothing is saved and neither callback runs.
    val semester = appInfo.findCurrentSemester() ?: return
    timetableRepository.saveTimetable(
        timetableIdentifier = 0,
        timetableName = "\uc2dc\uac04\ud45c 1",
        year = semester.year,
        semester = semester.semester,
        null,
        null).handle(
        onSuccess = { addTimetableSuccess() },
        onError = { showAddTimetableError(it) }
    )
}
