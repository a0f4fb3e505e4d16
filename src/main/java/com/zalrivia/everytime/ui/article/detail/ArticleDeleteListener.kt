package com.zalrivia.everytime.ui.article.detail

import android.content.DialogInterface
import com.google.android.gms.internal.measurement.X_2
import viewmodel.ViewBindings

/**
 * kind 0 only closes the screen. Every other value deletes the article, and the button index is
 * ignored.
 */
class ArticleDeleteListener(
    val activity: ArticleDetailActivity,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                activity.finish()
            }
            else -> {
                val viewModel = activity.viewModel
                X_2.O(
                    ViewBindings.viewModelScope(viewModel), null, null,
                    `ArticleDetailViewModel$deleteArticle$1`(viewModel, null), 3
                )
            }
        }
    }
}
