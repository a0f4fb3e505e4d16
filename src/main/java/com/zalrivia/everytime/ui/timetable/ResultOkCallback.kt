/*
 * Refreshes the fragment's timetable with refreshTimetable(false) only when the launched screen
 * returns RESULT_OK. Canceled or other results do not trigger any refresh.
 */
package com.zalrivia.everytime.ui.timetable

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ResultOkCallback(private val fragment: TimetableFragment) : ActivityResultCallback<ActivityResult> {
    /**
     * ActivityResultCallback을 이용하여 TimetableFragment 결과 콜백!
     */
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.refreshTimetable(false)
        }
    }
}
