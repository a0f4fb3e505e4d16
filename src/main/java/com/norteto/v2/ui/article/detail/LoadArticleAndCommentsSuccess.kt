package com.norteto.v2.ui.article.detail

import com.norteto.v2.data.model.Comments

/**
 * Handles the success case for fetching the article details.
 */
internal suspend fun ArticleDetailViewModel.loadArticleAndCommentsSuccess(commentList: Comments, needToScroll: Boolean, targetCommentId: Long?, isArticleUpdated: Boolean) {
    hasCommentsState.value = false
    events.emit(ArticleDetailEvent.ShowSwipeRefreshLoading())

    // Body items are set before the scroll index below reads their count.
    commentsStateSource.value = commentList.mapToArticleBodyListItems()
    val commentListItems = commentList.comments.toCommentListItems(true)

    // The match is the last child comment whose parentId equals the target; no match or no target
    // falls back to the last item.
    if (needToScroll) {
        // Find the position to scroll to. If a target comment is specified, find its index.
        // Otherwise, scroll to the last loaded item.
        val targetIndex = targetCommentId?.let { targetId ->
            commentListItems.indexOfLast { item ->
                (item as? ArticleDetailCommentListItem.ChildComment)?.parentId == targetId
            }.takeIf { it != -1 } ?: commentListItems.lastIndex
        } ?: commentListItems.lastIndex

        // Comment items sit after the body items, e.g. 3 body items and index 5 give position 8.
        job = ScrollPosition(commentsStateSource.value.size + targetIndex, null)
    }

    commentListState.value = commentListItems

    // If the article was updated, emit its new content
    if (isArticleUpdated) {
        articleInfo?.run {
            events.emit(ArticleDetailEvent.PutUpdatedArticleBodyInfo(
                title = title.value,
                text = text.value,
                user = user
            ))
        }
    }
}
