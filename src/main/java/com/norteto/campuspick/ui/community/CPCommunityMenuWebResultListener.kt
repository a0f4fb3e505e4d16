package com.norteto.campuspick.ui.community

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class CPCommunityMenuWebResultListener(
    private val fragment: CPCommunityMenuWebFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result as androidx.activity.result.ActivityResult
        if (activityResult.resultCode == -1) {
            fragment.reloadPending = true
        }
    }
}
