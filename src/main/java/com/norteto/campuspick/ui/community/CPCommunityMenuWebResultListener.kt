/*
 * Marks the web fragment's reloadPending flag when a launched activity returns RESULT_OK; any
 * other result code leaves the flag untouched.
 */
package com.norteto.campuspick.ui.community

import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class CPCommunityMenuWebResultListener(
    private val fragment: CPCommunityMenuWebFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            fragment.reloadPending = true
        }
    }
}
