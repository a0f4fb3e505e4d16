/*
 * Once a subject deletion is acknowledged, logs the removal event and refreshes the timetable.
 */
package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.util.TimetableEvent

internal fun TimetableFragment.onSubjectDeleteAcknowledged() {
    firebaseAnalyticsUtils.log(TimetableEvent.RemoveSubjectEvent.REMOVE_SUBJECT)
    refreshTimetable(false)
}
