package com.norteto.campuspick.ui.article

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Registered by [CPArticleDetailActivity] at construction; whatever result comes back, the detail
 * screen is closed.
 */
class FinishOnResultCallback(
    private val activity: CPArticleDetailActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.finish()
    }
}
