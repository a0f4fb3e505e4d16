/*
 * Refreshes the fragment's timetable with refreshTimetable(false) only when the launched screen
 * returns RESULT_CANCELED. Any other result leaves the timetable unchanged.
 */
package com.zalrivia.everytime.ui.timetable

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ResultCanceledCallback(private val fragment: TimetableFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // 작업되지 않았을 때 새로고침
        if (result.resultCode == Activity.RESULT_CANCELED) {
            fragment.refreshTimetable(false)
        }
    }
}
