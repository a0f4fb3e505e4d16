/*
 * Ignores the loaded data and just reloads the timetable afterwards.
 */
package com.norteto.v2.ui.timetable

import com.norteto.v2.data.model.AllTimetable

internal suspend fun TimetableFragment.onAllTimetableLoaded(timetable: AllTimetable) {
    loadTimetable()
}
