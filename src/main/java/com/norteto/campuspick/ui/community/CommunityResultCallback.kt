/*
 * Reloads the article list from the start when a launched screen returns RESULT_OK with
 * need_to_refresh set to true. A missing intent, a missing extra or any other result code leaves
 * the list unchanged.
 */
package com.norteto.campuspick.ui.community

import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

@Suppress("PropertyName", "unused", "FunctionName", "LocalVariableName")
internal class CommunityResultCallback(private val activity: CPCommonCommunityActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK && result.data?.getBooleanExtra("need_to_refresh", false) == true) {
            activity.loadInitialArticles()
        }
    }
}
