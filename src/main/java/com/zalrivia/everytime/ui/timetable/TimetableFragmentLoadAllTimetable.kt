/*
 * Requests all timetables with the flag true and, on success, reloads the fragment's timetable
 * from app info.
 */
package com.zalrivia.everytime.ui.timetable

import com.norteto.data.core.handle

internal suspend fun loadAllTimetable(fragment: TimetableFragment) {
    fragment.timetableRepository.getAllTimetable(true).handle(
        onSuccess = {
            fragment.loadTimetableFromAppInfo()
        }
    )
}
