/*
 * On RESULT_OK, reads the "selectedTimetable" id from the result. A missing extra or 0 stops here.
 * Otherwise the timetable is looked up in app info, and the selected list item is updated only
 * when it is found.
 */
package com.zalrivia.everytime.ui.timetable

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class TimetableSelectCallback(private val fragment: TimetableFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val timetableId = result.data?.getLongExtra("selectedTimetable", 0L)
            if (timetableId == null || timetableId == 0L) return

            val timetable = fragment.appInfo.findTimetableById(timetableId)
            if (timetable != null) {
                fragment.selectedTimetableListItem = timetable.timetableListItem
            }
            // This runs even when the lookup returned null.
            fragment.displayTimetable(timetable)
        }
    }
}
