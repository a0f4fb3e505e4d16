/*
 * Asks the repository to make this timetable primary, then routes the result to the fragment's
 * success or failure handler.
 */
package com.zalrivia.everytime.ui.timetable

import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.Timetables

internal suspend fun TimetableFragment.runSetPrimaryTimetable(appearTimetable: Timetables.Timetable) {
    
    timetableRepository.setPrimaryTimetable(appearTimetable.id).handle(
        onSuccess = { setPrimaryOnSuccess(it) },
        onError = { setPrimaryOnFailure(it) },
    )

}
