/*
 * Prepends an earlier page of comments ahead of the current rows and keeps the previously first
 * comment in place by moving the scroll position past the new items.
 */
package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.data.model.Comments

internal fun ArticleDetailViewModel.applyPrevComments(
    comments: Comments,
    firstCommentPosition: Int,
    offset: Int
) {
    val items =
        _commentItems.value.toMutableList().apply {
            if (lastOrNull() is ArticleDetailCommentListItem.LoadingItem) removeLast()
            addAll(0, mapToCommentListItems(comments.comments, true))
        }
    val hasRetryItem = items.any {
        it is ArticleDetailCommentListItem.RetryItem
    }
    // Counts parents plus all their child comments, e.g. 2 parents with 3 replies give 5, so from
    // position 1 without a retry row the target is 1+5-1=5.
    val newItemCount = comments.comments.size + comments.comments
        .fold(0) { acc, comment ->
            acc + comment.childComments.size
        }
    // Keep the previously first comment at the same place after prepending
    scrollOption = ScrollOption(
        firstCommentPosition + newItemCount - (if (hasRetryItem) 0 else 1),
        offset
    )
    _commentItems.value = items
    _isLoading.value = false
}
