/*
 * Extension on TimetableFragment that asks the repository to make a timetable primary by id.
 * Success reloads it through refreshTimetable(false); failure hides progress and shows the generic
 * error.
 */
package com.norteto.v2.ui.timetable

import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.model.Timetables
import com.norteto.v2.util.MessageUtils

internal suspend fun TimetableFragment.setPrimaryOnServer(appearTimetable: Timetables.Timetable) {
    handle(
        data = timetableRepository.setPrimaryTimetable(appearTimetable.id),
        onSuccess = {
            refreshTimetable(false)
        },
        onError = {
            dismissProgress()
            MessageUtils.showMessage(binding.root, R.string.error_msg_undefined, false)
        }
    )
}
