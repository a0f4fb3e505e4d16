package com.norteto.v2.ui.article.detail

import com.norteto.v2.data.model.Comments

/**
 * Handles a successful fetch of the next comments.
 * It replaces the entire list with the fetched comments.
 *
 * @param commentList The successfully fetched list of new comments.
 */
internal suspend fun ArticleDetailViewModel.loadNextCommentsSuccess(
    commentList: Comments
) {
    // Reset the scroll position to the start of the comment list.
    job = ScrollPosition(
        itemIndex = commentsStateSource.value.size,
        scrollOffset = 0
    )

    // Replace the current list with the newly fetched comments.
    commentListState.value = commentList.comments.toCommentListItems(true)

    // Reset the flag to allow subsequent pagination or refreshes.
    isLoadingMore = false
}
