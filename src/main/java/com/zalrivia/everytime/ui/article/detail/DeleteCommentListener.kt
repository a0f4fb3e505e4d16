package com.zalrivia.everytime.ui.article.detail

import android.content.DialogInterface
import com.google.android.gms.internal.measurement.X_2
import viewmodel.ViewBindings

/**
 * Deletes the given comment on confirm. isArticleOwner goes to the view model unchanged, and the
 * button index is ignored.
 */
class DeleteCommentListener(
    val activity: ArticleDetailActivity,
    val comment: ArticleDetailItem,
    val isArticleOwner: Boolean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val viewModel = activity.viewModel
        X_2.O(
            ViewBindings.viewModelScope(viewModel), null, null,
            `ArticleDetailViewModel$deleteComment$1`(viewModel, comment, isArticleOwner, null), 3
        )
    }
}
