/*
 * Deletes one subject by saving the model's timetable again without that id. On success,
 * afterOverlapDelete logs the removal, flags a pending reload and launches a data reload that does
 * not redraw.
 */
package com.zalrivia.everytime.ui.timetable

import androidx.lifecycle.lifecycleScope
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.model.TimetableModel
import com.zalrivia.everytime.util.TimetableEvent
import kotlinx.coroutines.launch

internal fun TimetableFragment.afterOverlapDelete(appearTimetable: Timetables.Timetable) {
    firebaseAnalyticsUtils.log(TimetableEvent.RemoveSubjectEvent.REMOVE_SUBJECT)
    pendingTimetableReload = true
    viewLifecycleOwner.lifecycleScope.launch {
        refreshTimetableWithoutDrawSuspend(appearTimetable)
    }
}

internal suspend fun TimetableFragment.deleteOverlappedSubject(
    model: TimetableModel,
    deleteTargetSubject: Timetables.Timetable.Subject,
    appearTimetable: Timetables.Timetable
) {
    val listItem = model.timetableListItem
    val ids = model.subjectIds().toMutableList()
    // Non-time ids are kept as well, so the saved list loses only the target id; remove drops just
    // its first occurrence.
    ids += model.nontimeIds
    ids.remove(deleteTargetSubject.id)

    timetableRepository.saveTimetable(
        listItem.id,
        listItem.name,
        listItem.year,
        listItem.semester,
        ids,
        if (deleteTargetSubject.isCustomSubject) deleteTargetSubject.id else null
    ).handle({ afterOverlapDelete(appearTimetable) })
}
