/*
 * Extension on TimetableFragment that asks the repository to rename a timetable by its id, then
 * reacts to the returned Long code. A positive code reloads the timetable; any other code, or an
 * error, hides progress and shows a message.
 */
package com.norteto.v2.ui.timetable

import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.model.Timetables
import com.norteto.v2.util.MessageUtils

internal suspend fun TimetableFragment.renameTimetableOnServer(appearTimetable: Timetables.Timetable, rename: String) {
    handle(
        data = timetableRepository.renameTimetable(appearTimetable.id, rename),
        onSuccess = {
            if (it > 0L) {
                // Only a positive code counts as success, and progress is not dismissed on this
                // branch.
                refreshTimetable(false)
            } else if (it == -3L) {
                dismissProgress()
                MessageUtils.showMessage(binding.root, R.string.error_msg_timetable_lack_of_free, false)
            } else {
                // Zero and every negative code other than -3 end up here with the generic message.
                dismissProgress()
                MessageUtils.showMessage(binding.root, R.string.error_msg_undefined, false)
            }
        },
        onError = {
            dismissProgress()
            MessageUtils.showMessage(binding.root, R.string.error_msg_undefined, false)
        }
    )
}
