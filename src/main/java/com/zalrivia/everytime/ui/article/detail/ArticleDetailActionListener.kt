package com.zalrivia.everytime.ui.article.detail

import android.content.DialogInterface
import com.google.android.gms.internal.measurement.X_2
import com.zalrivia.everytime.ui.CommonWebViewActivity
import viewmodel.ViewBindings

/**
 * kind 0 opens the /auth redirect and keeps this screen. 1 opens it and closes the screen, and 2
 * only closes it. 3 votes on the article, and any other value removes the scrap.
 */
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
                // No vote is sent until article info has loaded.
                if (articleInfo != null) {
                    X_2.O(
                        ViewBindings.viewModelScope(viewModel), null, null,
                        `ArticleDetailViewModel$voteArticle$1$1`(articleInfo, viewModel, null), 3
                    )
                }
            }
            else -> {
                val viewModel = activity.viewModel
                X_2.O(
                    ViewBindings.viewModelScope(viewModel), null, null,
                    `ArticleDetailViewModel$unScrapArticle$1`(viewModel, null), 3
                )
            }
        }
    }
}
