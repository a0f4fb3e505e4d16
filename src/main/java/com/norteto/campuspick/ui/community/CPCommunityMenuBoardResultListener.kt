/*
 * Refreshes the board only when a launched activity returns RESULT_OK with need_to_refresh set to
 * true.
 */
package com.norteto.campuspick.ui.community

import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class CPCommunityMenuBoardResultListener(
    private val fragment: CPCommunityMenuBoardFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            // A null result intent or a missing extra both count as false, so no refresh happens.
            if (data?.getBooleanExtra("need_to_refresh", false) == true) {
                fragment.refreshBoard()
            }
        }
    }
}
