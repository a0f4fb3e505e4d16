/*
 * Fetches all timetables with true; on the first callback it calls notifyTimetableChanged,
 * rebuilds the model from the given timetable's list item, subjects and nontimes, then checks
 * subject overlap.
 */
package com.norteto.v2.ui.timetable

import com.norteto.shared.data.handle
import com.norteto.v2.data.model.Timetables.Timetable
import com.norteto.v2.domain.model.TimetableModel
import refresh.notifyTimetableChanged

internal suspend fun TimetableFragment.refreshTimetableWithoutDraw(appearTimetable: Timetable) {
    timetableRepository.getAllTimetable(true).handle({
        notifyTimetableChanged(requireContext())
        this.timetableModel = TimetableModel(
            appearTimetable.timetableListItem,
            appearTimetable.toSubjects(appInfo.subjectDetails),
            appearTimetable.nontimes
        )

        checkSubjectOverlap(appearTimetable)
    })
}
