/*
 * Refreshes the activity's timetable after an add, choosing the refresh mode from the subject's
 * first time slot.
 */
package com.norteto.v2.ui.subject

import com.norteto.v2.domain.model.SubjectModel

class SubjectAddTimetableRedirect(
    private val subjectItem: SubjectModel,
    private val activity: SubjectAddActivity
) {
    suspend operator fun invoke(id: Long) {
        if (subjectItem.timePlaces.isNotEmpty()) {
            val timePlace = subjectItem.timePlaces.first()

            if (timePlace.start != timePlace.end) {
                activity.refreshTimetable()
                return
            }
        }

        // Reached when there are no slots, or when the first slot's start equals its end.
        activity.refreshTimetable(isMenuSync = true)
    }
}
