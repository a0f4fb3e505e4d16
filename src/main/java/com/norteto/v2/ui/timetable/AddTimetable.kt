/*
 * Saves a new timetable with a fixed default name for the selected semester, then reports success
 * or failure through the fragment.
 */
package com.norteto.v2.ui.timetable

import com.norteto.shared.data.handle

internal suspend fun TimetableFragment.addTimetable() {
    // With no selected semester, nothing is saved.
    val selectedSemester = appInfo.getSelectedSemester() ?: return
    timetableRepository.saveTimetable(
        0L,
        "시간표 1",
        selectedSemester.year,
        selectedSemester.semester,
        null,
        null,
    ).handle(
        onSuccess = { addTimetableSuccess(); loadLatestRecords() },
        onFailure = { addTimetableFailure() }
    )
}
