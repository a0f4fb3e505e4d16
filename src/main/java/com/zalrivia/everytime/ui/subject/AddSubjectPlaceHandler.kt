/*
 * Logs the add-subject event, then refreshes the activity's timetable.
 */
package com.zalrivia.everytime.ui.subject

import com.zalrivia.everytime.model.SubjectModel
import com.zalrivia.everytime.util.TimetableEvent

internal suspend fun SubjectListFragment.addSubjectPlaceHandler(subjectItem: SubjectModel, activity: SubjectAddActivity) {
    firebaseAnalyticsUtils.logEvent(TimetableEvent.AddSubjectEvent.ADD_SUBJECT)
    // A first time place with differing start and end times refreshes normally; no places, or
    // equal times, scroll to the bottom.
    subjectItem.timePlaces.firstOrNull()?.takeIf { it.startTime != it.endTime }?.also {
        activity.refreshTimetable()
    }?: run {
        activity.refreshTimetable(scrollToBottomAfterFinishing = true)
    }
}
