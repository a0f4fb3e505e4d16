/*
 * Fetches all timetables, allowing a cached copy, and passes them to onAllTimetableLoaded on
 * success; no error callback is given.
 */
package com.norteto.v2.ui.timetable

import com.norteto.shared.data.handle

internal suspend fun TimetableFragment.loadAllTimetable() {
    val result = timetableRepository.getAllTimetable(useCache = true)

    result.handle(
        onSuccess = {
            onAllTimetableLoaded(it)
        }
    )
}
