package com.zalrivia.everytime.ui.subject

import android.view.View
import com.norteto.data.core.handle
import com.zalrivia.everytime.model.SubjectModel
import com.zalrivia.everytime.model.TimetableModel

/**
 * Saves the timetable with the given subject added, then
 * routes the result to the success and error handlers.
 */
internal suspend fun saveSubjectTimetable(
    fragment: SubjectListFragment,
    timetable: TimetableModel,
    subjectItem: SubjectModel,
    activity: SubjectAddActivity,
    view: View
) {
    val repo = fragment.timetableRepository
    val timetableItem = timetable.timetableListItem
    // Resends the timetable's existing id, name, year and term; only the id list changes, built by
    // mergedIds with the new subject.
    val result = repo.saveTimetable(
        timetableItem.id,
        timetableItem.name,
        timetableItem.year,
        timetableItem.semester,
        timetable.idsAfterAdding(subjectItem),
        null
    )
    // Failures go to the generic snackbar handler on this view.
    result.handle(
        onSuccess = { fragment.addSubjectPlaceHandler(subjectItem, activity) },
        onError = { handleSubjectAddError(view, it) }
    )
}
