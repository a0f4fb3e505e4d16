/*
 * Inserts a page of older comments above the current ones while keeping the scroll position. The
 * suspend function fetches with direction -1 and sends success here and failure to
 * appendPrevCommentsFailed. Both paths remove the loading item.
 */
package com.norteto.v2.ui.article

import android.util.Pair
import com.norteto.v2.data.model.Comments
import com.norteto.data.core.handle

/**
 * 이전 페이지 댓글 로딩 완료
 */
fun ArticleDetailFragment.appendPrevComments(response: Comments) {
    response.comments?.let { comments ->
        val items: List<Pair<Int, Any?>> = comments.mapNotNull { item ->
            when {
                item.parentId == 0L && item.userId != 0L && getCachedCommentIds().contains(item.userId) ->
                    Pair(12, item)

                item.parentId == 0L ->
                    Pair(0, item)

                item.userId != 0L && getCachedCommentIds().contains(item.userId) ->
                    null

                else ->
                    Pair(1, item)
            }
        }

        // The nav item is added only when the article has a firstCommentId, the page is non-empty,
        // and the page does not contain that comment.
        val showFirstComment = article.firstCommentId != 0L &&
                !containsComment(article.firstCommentId, comments) &&
                comments.size != 0

        val insertPos = commentAdapter.findInsertPosition()

        commentAdapter.items.addAll(insertPos, items)

        // Captures the row's top minus its decoration before the insert is dispatched, or -1 when
        // that row is not laid out.
        val topOffset = layoutManager.findViewByPosition(insertPos)
            ?.let { it.top - layoutManager.getTopDecorationHeight(it) } ?: -1
        commentAdapter.pendingScrollOffset = topOffset
        // For example, insertPos 2 with 5 items gives 7, or 6 when showFirstComment is false.
        commentAdapter.pendingScrollPosition = insertPos + items.size - (if (!showFirstComment) 1 else 0)


        commentAdapter.notifyItemRangeInserted(insertPos, items.size)

        commentAdapter.removeLoadingItem()

        if (showFirstComment) {
            commentAdapter.addCommentNavItem()
        }
    } ?: commentAdapter.removeLoadingItem()
    // Reset on both the null and non-null paths.
    isLoadingPrevComments = false
}

suspend fun appendPrevComments(fragment: ArticleDetailFragment, beforeId: Long) {
    val repository = fragment.xmlArticleRepository
    val articleId = fragment.articleId
    val direction = -1
    val isMoimInfoRequired = false
    val isArticleInfoRequired = false
    val afterId = -1L
    val result = repository.getCommentList(articleId, direction, isMoimInfoRequired, isArticleInfoRequired, afterId, beforeId)
    handle(result,
        { fragment.appendPrevComments(it) },
        { fragment.appendPrevCommentsFailed() })
}
