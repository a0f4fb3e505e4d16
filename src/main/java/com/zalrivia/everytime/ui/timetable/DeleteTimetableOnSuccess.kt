/*
 * Handles a successful delete by logging an analytics event, clearing the selected list item, and
 * then refreshing the timetable.
 */
package com.zalrivia.everytime.ui.timetable

import com.norteto.data.core.response.ValueResponse
import com.zalrivia.everytime.util.TimetableEvent

/**
 * API 삭제 성공 처리 (onSuccess)
 */
suspend fun TimetableFragment.deleteTimetableOnSuccess(response: ValueResponse) {
    firebaseAnalyticsUtils.logEvent(TimetableEvent.RemoveTimetableEvent.REMOVE_TIMETABLE)

    selectedTimetableListItem = null
    refreshTimetable(false)
}
