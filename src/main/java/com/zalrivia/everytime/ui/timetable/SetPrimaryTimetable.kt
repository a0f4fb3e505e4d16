package com.zalrivia.everytime.ui.timetable

import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.Timetables

/**
 * Marks the shown timetable as primary; both outcomes go to dedicated handlers.
 */
internal suspend fun TimetableFragment.runSetPrimaryTimetable(appearTimetable: Timetables.Timetable) {
    
    getTimetableRepository().setPrimaryTimetable(appearTimetable.id).handle(
        success = SetPrimarySuccess(this@runSetPrimaryTimetable),
        failure = SetPrimaryFailure(this@runSetPrimaryTimetable),
    )

}
