/*
 * Handles a dialog button on the detail screen. Kind 0 closes the activity, kind 1 launches
 * setNoticeArticleBody, and any other kind launches removeNoticeArticle, both in the view model's
 * scope.
 */
package com.zalrivia.everytime.ui.article.detail

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class NoticeArticleListener(
    val activity: ArticleDetailActivity,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                activity.finish()
            }
            1 -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch { viewModel.setNoticeArticleBody() }
            }
            else -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch { removeNoticeArticle(viewModel) }
            }
        }
    }
}
