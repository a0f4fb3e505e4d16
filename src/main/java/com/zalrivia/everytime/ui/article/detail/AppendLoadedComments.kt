package com.zalrivia.everytime.ui.article.detail

suspend fun ArticleDetailViewModel.appendLoadedComments(comments: com.zalrivia.everytime.data.model.Comments) {
    isLoadingMore = false
    val currentList = displayItems.value.toMutableList()

    // The loading footer is dropped so new comments follow the last real item.
    if (currentList.last() is ArticleDetailCommentListItem.LoadingFooterItem) {
        currentList.removeAt(currentList.lastIndex)
    }

    if (comments.comments.isNotEmpty()) {
        currentList.addAll(comments.comments.toCommentItems(false))
    } else {
        // An empty page marks the end of the comments.
        hasMoreComments = false
    }
    displayItems.value = currentList
}
