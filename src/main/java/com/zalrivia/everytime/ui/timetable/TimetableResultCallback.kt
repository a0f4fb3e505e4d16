package com.zalrivia.everytime.ui.timetable

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result of TimetableCreateActivity on the timetable list: a created timetable ("selectedTimetable"
 * = its id) is handed on as the list's own result, so the timetable tab shows it; a cancel keeps
 * the list open.
 */
class TimetableResultCallback(private val activity: TimetableListActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, result.data)
            activity.finish()
        }
    }
}
