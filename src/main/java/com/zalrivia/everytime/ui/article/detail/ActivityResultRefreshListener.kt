/*
 * Refreshes the article detail screen after a launched activity returns, doing nothing unless the
 * result code is RESULT_OK.
 */
package com.zalrivia.everytime.ui.article.detail

import android.app.Activity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ActivityResultRefreshListener(
    val activity: ArticleDetailActivity
) : androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    override fun onActivityResult(result: androidx.activity.result.ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val viewModel = activity.viewModel
            viewModel.viewModelScope.launch { viewModel.refresh() }
            // The reload is called right after the refresh coroutine is launched, so it does not
            // wait for that refresh to finish.
            viewModel.loadArticleAndComments(commentId = null, refresh = true, showProgress = true)
        }
    }
}
