package com.zalrivia.everytime.ui.article.detail

import android.content.DialogInterface
import com.google.android.gms.internal.measurement.X_2
import viewmodel.ViewBindings

/**
 * kind 0 reports the article, and any other value scraps it.
 */
class ReportOrScrapListener(
    val activity: ArticleDetailActivity,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val viewModel = activity.viewModel
                // Reports with a null reason, unlike ReportOrRemoveListener, which passes a chosen
                // AbuseType.
                X_2.O(
                    ViewBindings.viewModelScope(viewModel), null, null,
                    `ArticleDetailViewModel$reportArticle$1`(viewModel, null, null), 3
                )
            }
            else -> {
                val viewModel = activity.viewModel
                X_2.O(
                    ViewBindings.viewModelScope(viewModel), null, null,
                    `ArticleDetailViewModel$scrapArticle$1`(viewModel, null), 3
                )
            }
        }
    }
}
