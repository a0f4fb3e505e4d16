/*
 * On click, deletes the given comment in a coroutine in the detail view model's scope, passing the
 * isArticleOwner flag through unchanged.
 */
package com.zalrivia.everytime.ui.article.detail

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DeleteCommentListener(
    val activity: ArticleDetailActivity,
    val comment: ArticleDetailItem,
    val isArticleOwner: Boolean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch { viewModel.deleteComment(comment, isArticleOwner) }
    }
}
