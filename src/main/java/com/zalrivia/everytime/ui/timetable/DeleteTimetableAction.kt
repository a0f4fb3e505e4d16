/*
 * Deletes a timetable through the repository and passes the result to the delete success or
 * failure handler.
 */
package com.zalrivia.everytime.ui.timetable

import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.Timetables

/**
 * API 시간표 삭제
 */
suspend fun TimetableFragment.deleteTimetableAction(timetable: Timetables.Timetable) {
    /**
     * 현재 시간표 제거
     */
    currentTimetable = null
    // The current timetable is cleared before the call so the failure handler can restore it.
    timetableRepository.deleteTimetable(timetable.id).handle(
        onSuccess = { response ->
            deleteTimetableOnSuccess(response)
        },
        onError = { throwable ->
            deleteTimetableOnFailure(timetable, throwable)
        }
    )
}
