package com.norteto.v2.ui.article.detail

import com.norteto.v2.data.model.Comments

/**
 * Handles the success case for paginated comment loading.
 */
internal suspend fun ArticleDetailViewModel.loadMoreCommentsSuccess(commentList: Comments) {
    // Cleared first so another page can be requested whatever the result below.
    isLoadingMore = false
    val items = commentListState.value.toMutableList()

    // If the last item is the "loading" indicator, remove it before adding new comments
    if (items.last() is ArticleDetailCommentListItem.LoadingNextComment) {
        items.removeLast()
    }

    // An empty page clears hasHeaderPending; the list is still reassigned so the removed loading
    // item disappears.
    if (commentList.comments.isEmpty()) {
        hasHeaderPending = false
    } else {
        items.addAll(commentList.comments.toCommentListItems(false))
    }
    commentListState.value = items
}
