package com.zalrivia.everytime.ui.article.detail

import android.content.DialogInterface
import com.google.android.gms.internal.measurement.X_2
import viewmodel.ViewBindings

/**
 * kind 0 closes the screen, and 1 sets the article as a notice. Any other value removes the
 * notice. The chosen button index is ignored in all cases.
 */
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
                X_2.O(
                    ViewBindings.viewModelScope(viewModel), null, null,
                    `ArticleDetailViewModel$setNoticeArticle$1`(viewModel, null), 3
                )
            }
            else -> {
                val viewModel = activity.viewModel
                X_2.O(
                    ViewBindings.viewModelScope(viewModel), null, null,
                    `ArticleDetailViewModel$removeNoticeArticle$1`(viewModel, null), 3
                )
            }
        }
    }
}
