/*
 * Adds a subject to a timetable by saving the timetable again with its current id, name, year and
 * semester plus the ids from idsAfterAdding, then routing the result to the success or error
 * handler.
 */
package com.zalrivia.everytime.ui.subject

import android.view.View
import com.norteto.data.core.handle
import com.zalrivia.everytime.model.SubjectModel
import com.zalrivia.everytime.model.TimetableModel

internal suspend fun SubjectListFragment.addSubjectCoroutine(timetable: TimetableModel, subjectItem: SubjectModel, activity: SubjectAddActivity, view: View) {
    timetableRepository.saveTimetable(
        id = timetable.timetableListItem.id,
        timetableName = timetable.timetableListItem.name,
        year = timetable.timetableListItem.year,
        semester = timetable.timetableListItem.semester,
        subjectIds = timetable.idsAfterAdding(subjectItem),
        customSubjectId = null
    ).handle(onSuccess = {
        addSubjectSuccessHandler(activity)
    }, onError = {
        activity.progressDialog.dismiss()
        addSubjectErrorHandler(view)
    })
}
