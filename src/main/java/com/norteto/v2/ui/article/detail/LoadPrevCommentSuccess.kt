/*
 * Prepends the fetched comments to the displayed list and computes a scroll target so the
 * previously first comment stays at the same offset.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.v2.data.model.Comments

internal class LoadPrevCommentSuccess(
    private val model: ArticleDetailViewModel,
    private val firstCommentPosition: Int,
    private val offset: Int
) {
    suspend fun invoke(comments: Comments) {
        val list = model.commentListState.value.toMutableList()
        if (list.last() is ArticleDetailCommentListItem.LoadingItem)
            list.removeLast()
        list.addAll(0, model.toCommentListItems(comments.comments, true))

        // Despite its name, this is true when any CommentItem remains in the list, and in that
        // case nothing is subtracted below.
        val isEmptyComment = list.any { it is ArticleDetailCommentListItem.CommentItem }
        // Every prepended top-level comment and child shifts the old first item down. For example,
        // position 5 with 3 comments and 2 children gives 10, or 9 when no CommentItem is present.
        model.job = ScrollPosition(
            firstCommentPosition + comments.comments.size + comments.comments.fold(0) { sum, x -> sum + x.childComments.size } - if (isEmptyComment) 0 else 1,
            offset
        )
        model.commentListState.value = list
        model.isLoadingMore = false
    }
}
