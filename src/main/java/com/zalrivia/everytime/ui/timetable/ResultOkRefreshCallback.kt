/*
 * Calls reloadTimetable(true) on the fragment only when the launched screen returns RESULT_OK. All
 * other result codes are ignored.
 */
package com.zalrivia.everytime.ui.timetable

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ResultOkRefreshCallback(private val fragment: TimetableFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.reloadTimetable(true)
        }
    }
}
