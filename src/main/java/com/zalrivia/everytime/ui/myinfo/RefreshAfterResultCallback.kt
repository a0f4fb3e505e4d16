/*
 * Reloads the user through the activity's view model whenever the launched screen returns,
 * whatever its result code or data.
 */
package com.zalrivia.everytime.ui.myinfo

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class RefreshAfterResultCallback(private val activity: MyInfoActivity) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        activity.viewModel.loadUser()
    }

}
