/*
 * Handles a launched activity's result. Only RESULT_OK with a "groupjsonstring" extra has an
 * effect: it shows the wizard's progress dialog, then passes that string to updateWizard.
 */
package com.zalrivia.everytime.ui.timetable

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class SubjectListResultCallback(
    private val activity: TimetableWizardActivity,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra("groupjsonstring")?.let { extra ->
                activity.showProgressDialog()
                activity.updateWizard(extra)
            }
        }
    }
}
