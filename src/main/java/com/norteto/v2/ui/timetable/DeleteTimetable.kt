/*
 * Deletes a timetable by id, clearing the fragment's current timetable first; the first callback
 * clears the selection and refreshes with false, while the second puts the timetable back and
 * dismisses progress.
 */
package com.norteto.v2.ui.timetable

import com.norteto.shared.data.handle
import com.norteto.v2.data.model.Timetables.Timetable

internal suspend fun TimetableFragment.deleteTimetable(appearTimetable: Timetable) {
    val timetableForDelete = appearTimetable
    this.timetable = null
    timetableRepository.deleteTimetable(timetableForDelete.id)
                    .handle({
                        this.selectedListItem = null
                        refreshTimetable(false)
                    }, {
                       // restore the timetable so the delete can be retried
                       this.timetable = timetableForDelete
                       dismissProgress()
                    })
}
