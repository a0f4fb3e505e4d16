/*
 * Applies a full article-and-comments load by clearing the loading state, rebuilding the body and
 * comment lists, optionally setting a scroll target, announcing an article update and logging a
 * view on the first load. The body list is set before the scroll offset is computed, because the
 * offset reads its size.
 */
package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.util.ContentEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam

suspend fun ArticleDetailViewModel.applyLoadedComments(
    comments: com.zalrivia.everytime.data.model.Comments, 
    needToScroll: Boolean, 
    targetCommentId: Long?, 
    isArticleUpdated: Boolean, 
    isInitialLoad: Boolean
) {
    _isLoading.value = false
    events.emit(ArticleDetailEvent.HideLoading())
    _bodyItems.value = mapToArticleBodyListItems(comments)
    val displayList = mapToCommentListItems(comments.comments, true)
    if (needToScroll) {
        // Picks the last comment item with a matching id, and falls back to the final index when
        // there is no match or no target id.
        val targetIndex = if (targetCommentId != null) {
            displayList.indexOfLast { item ->
                item is ArticleDetailCommentListItem.CommentItem && item.commentId == targetCommentId
            }.takeIf { it != -1 } ?: displayList.lastIndex
        } else {
            displayList.lastIndex
        }
        // 헤더 아이템이 목록 상단에 있으므로, 실제 위치를 보정
        scrollOption = ScrollOption(targetIndex + _bodyItems.value.size, null)
    }

    _commentItems.value = displayList
    if (isArticleUpdated) {
        // The update event is sent only when articleInfo is non-null.
        articleInfo?.let {
            events.emit(
                ArticleDetailEvent.ArticleUpdated(
                    text = it.text.value,
                    title = it.title.value,
                    user = it.user
                )
            )
        }
    }
    // The view event is logged only on the initial load, and missing board fields are passed as
    // nulls.
    if (isInitialLoad) {
        val boardInfo = boardInfoState.value?.board
        val isAnonymous = articleInfo?.user?.isAnonym
        firebaseAnalyticsUtils.logEvent(
            ContentEvent.ViewArticleEvent.VIEW_ARTICLE,
            *arrayOf(
                EverytimeFAParam.BoardChannel(boardInfo?.channelDescription),
                EverytimeFAParam.BoardId(boardInfo?.id?.toString()),
                EverytimeFAParam.BoardProfileType(isAnonymous),
                EverytimeFAParam.ArticleId(articleId.toString()),
            )
        )
    }
}
