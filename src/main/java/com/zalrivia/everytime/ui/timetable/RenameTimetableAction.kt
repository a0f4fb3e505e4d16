/*
 * Renames a timetable through the repository, sending the returned number to the result handler,
 * which checks its value, and any error to the failure handler.
 */
package com.zalrivia.everytime.ui.timetable

import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.Timetables

/**
 * 시간표 이름 변경
 */
suspend fun TimetableFragment.renameTimetableAction(timetable: Timetables.Timetable, rename: String) {
    timetableRepository.renameTimetable(timetable.id, rename).handle(
        onSuccess = { result ->
            renameTimetableOnResult(result)
        },
        onError = { throwable ->
            renameTimetableOnFailure(throwable)
        }
    )
}
