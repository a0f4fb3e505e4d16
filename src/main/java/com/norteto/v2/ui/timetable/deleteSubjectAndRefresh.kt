/*
 * Deletes one subject from a timetable by saving the timetable again without that subject's id,
 * then passes the saved result to onOverlapSubjectDeleted on success.
 */
package com.norteto.v2.ui.timetable

import com.norteto.shared.data.handle
import com.norteto.v2.data.model.Timetables
import com.norteto.v2.domain.model.TimetableModel

internal suspend fun TimetableFragment.deleteSubjectAndRefresh(
    model: TimetableModel,
    subject: Timetables.Timetable.Subject,
    appearTimetable: Timetables.Timetable
) {
    val result = timetableRepository.saveTimetable(
        id = model.listItem.id,
        name = model.listItem.name,
        semester = model.listItem.semester,
        year = model.listItem.year,
        subjectIds = model.selectedIds().toMutableList().apply {
            addAll(model.otherIds())
            remove(subject.id)
        },
        customId = if (subject.isCustomSubject) subject.id else null
    )

    result.handle(
        onSuccess = {
            onOverlapSubjectDeleted(appearTimetable, it)
        }
    )
}
