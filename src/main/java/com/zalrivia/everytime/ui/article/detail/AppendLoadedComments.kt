/*
 * Merges a further page of comments into the shown list by dropping any trailing loading footer
 * and appending the mapped comments.
 */
package com.zalrivia.everytime.ui.article.detail

suspend fun ArticleDetailViewModel.appendLoadedComments(comments: com.zalrivia.everytime.data.model.Comments) {
    isLoadingMoreComments = false
    val currentList = _commentItems.value.toMutableList()

    if (currentList.last() is ArticleDetailCommentListItem.LoadingFooterItem) {
        currentList.removeAt(currentList.lastIndex)
    }

    if (comments.comments.isNotEmpty()) {
        currentList.addAll(mapToCommentListItems(comments.comments, false))
    } else {
        // An empty page marks paging as finished.
        hasMoreComments = false
    }
    _commentItems.value = currentList
}
