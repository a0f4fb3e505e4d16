/*
 * Handles the result of a launched screen. RESULT_OK reloads the article and comments, and any
 * other code, cancel included, closes the detail activity.
 */
package com.norteto.campuspick.ui.article

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ArticleResultCallback(
    private val activity: CPArticleDetailActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.loadArticleAndComments(activity.boardString == null)
        } else {
            activity.finish()
        }
    }
}
