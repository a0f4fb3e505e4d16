/*
 * Saves the timetable again with its existing id, name, semester and description, and with its
 * subject list extended by the target subject; custom is sent as null. The response then routes to
 * the fragment's success handler with the subject and activity, or to its failure handler with the
 * root view. The function suspends, so it must run inside a coroutine.
 */
package com.norteto.v2.ui.subject

import android.view.View
import com.norteto.shared.data.handle
import com.norteto.v2.domain.model.SubjectModel
import com.norteto.v2.domain.model.TimetableModel

suspend fun saveSubjectTimetable(
    fragment: SubjectListFragment,
    timetableItem: TimetableModel,
    targetSubject: SubjectModel,
    addActivity: SubjectAddActivity,
    rootView: View
) {
    val response = fragment.timetableRepository.saveTimetable(
        id = timetableItem.item.id,
        name = timetableItem.item.name,
        semester = timetableItem.item.semester,
        description = timetableItem.item.description,
        subjects = timetableItem.subjectsWith(targetSubject),
        custom = null
    )

    response.handle(
        onSuccess = {
            fragment.subjectAddSuccess(targetSubject, addActivity)
        },
        onError = {
            fragment.subjectAddFailure(rootView)
        }
    )
}
