/*
 * Saves the given timetable under its existing id, name, year and semester, with the subject
 * added. It then refreshes the activity on success or shows a server-error message on failure.
 */
package com.norteto.v2.ui.subject

import android.view.View
import com.norteto.shared.data.handle
import com.norteto.v2.domain.model.SubjectModel
import com.norteto.v2.domain.model.TimetableModel

class TimetableSaveRequest(
    private val fragment: SubjectListFragment,
    private val timetable: TimetableModel,
    private val subjectItem: SubjectModel,
    private val activity: SubjectAddActivity,
    private val view: View
) {
    suspend operator fun invoke() {
        // The subject list comes from timetable.with(subjectItem). The fragment supplies only the
        // repository.
        fragment.timetableRepository.saveTimetable(
            timetableIndex = timetable.listItem.id,
            title = timetable.listItem.name,
            year = timetable.listItem.year,
            semester = timetable.listItem.semester,
            subjects = timetable.with(subjectItem),
            copyFrom = null
        ).handle(
            onSuccess = SubjectAddSuccessHandler(activity)::invoke,
            onFailure = SaveTimetableErrorHandler(view)::invoke
        )
    }
}
