/*
 * Handles a picked-image result by uploading the chosen content URI as the realname profile image
 * through the activity's view model. It differs from the board callback only in the profile type.
 */
package com.zalrivia.everytime.ui.myinfo

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.zalrivia.everytime.data.model.ProfileType

class RealnameImageResultCallback(private val activity: MyInfoActivity) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }

        val uri = result.data?.data ?: return

        activity.viewModel.uploadProfileImage(
            activity.contentResolver,
            uri,
            ProfileType.REALNAME
        )
    }
}
