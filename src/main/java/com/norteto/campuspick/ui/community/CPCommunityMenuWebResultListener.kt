package com.norteto.campuspick.ui.community

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class CPCommunityMenuWebResultListener(
    private val fragment: CPCommunityMenuWebFragment
) : ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any?) {
        val activityResult = result as androidx.activity.result.ActivityResult
        if (activityResult.resultCode == -1) {
            fragment.reloadPending = true
        }
    }
}
