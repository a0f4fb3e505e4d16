/*
 * Routes a dialog click by kind. Kinds 0 and 1 open the /auth page in the shared web view, and
 * kind 1 also closes the detail screen. Kind 2 only closes it, kind 3 votes on the loaded article,
 * and other kinds launch runUnScrapArticle.
 */
package com.zalrivia.everytime.ui.article.detail

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.zalrivia.everytime.ui.CommonWebViewActivity

class ArticleDetailActionListener(
    val activity: ArticleDetailActivity,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                CommonWebViewActivity.WebViewLauncher.startRedirect(activity, "/auth")
            }
            1 -> {
                CommonWebViewActivity.WebViewLauncher.startRedirect(activity, "/auth")
                activity.finish()
            }
            2 -> {
                activity.finish()
            }
            3 -> {
                val viewModel = activity.viewModel
                val articleInfo = viewModel.articleInfo
                // If no article info is loaded yet, kind 3 does nothing, because voteArticleCore
                // needs the article.
                if (articleInfo != null) {
                    viewModel.viewModelScope.launch { viewModel.voteArticleCore(articleInfo) }
                }
            }
            else -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch { viewModel.runUnScrapArticle() }
            }
        }
    }
}
