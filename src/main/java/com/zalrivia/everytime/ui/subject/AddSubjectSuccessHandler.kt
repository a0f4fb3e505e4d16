/*
 * Logs the add-subject analytics event, then refreshes the activity's timetable using its default
 * arguments.
 */
package com.zalrivia.everytime.ui.subject

import com.zalrivia.everytime.util.TimetableEvent

internal suspend fun SubjectListFragment.addSubjectSuccessHandler(activity: SubjectAddActivity) {
    firebaseAnalyticsUtils.logEvent(TimetableEvent.AddSubjectEvent.ADD_SUBJECT)
    activity.refreshTimetable()
}
