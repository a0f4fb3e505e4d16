/*
 * Fetches all timetables, then on success updates the widgets and rebuilds timetableModel from the
 * shown timetable. It ends with an overlap check on that same timetable.
 */
package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.data.model.AllTimetable
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.model.TimetableModel
import com.zalrivia.everytime.util.WidgetAndLabelUtil
import com.norteto.data.core.handle

internal suspend fun TimetableFragment.refreshTimetableWithoutDrawSuspend(appearTimetable: Timetables.Timetable) {
    timetableRepository.getAllTimetable(true)
        .handle({ timetable -> onTimetableLoadedWithoutDraw(timetable, appearTimetable) })
}

internal fun TimetableFragment.onTimetableLoadedWithoutDraw(timetable: AllTimetable, appearTimetable: Timetables.Timetable) {
    requireContext().let {
        WidgetAndLabelUtil.updateAllWidgets(it)
    }

    // The fetched AllTimetable is never read here; the model comes from appearTimetable, with
    // subject details resolved through appInfo.
    timetableModel = TimetableModel(
        appearTimetable.timetableListItem,
        appearTimetable.toSubjects(appInfo.subjectDetails),
        appearTimetable.nontimes
    )
    checkSubjectOverlap(appearTimetable)
}
