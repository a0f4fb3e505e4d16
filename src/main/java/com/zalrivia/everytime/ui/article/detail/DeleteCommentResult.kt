/*
 * Applies the comment-deletion status code. On success it logs analytics unless the board creator
 * deleted the item, lowers the cached comment count, reports the new count and reloads the list.
 */
package com.zalrivia.everytime.ui.article.detail

import app.res2.StringResources
import com.zalrivia.everytime.util.ContentEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils

internal suspend fun ArticleDetailViewModel.handleDeleteCommentResult(
    code: Int,
    isDeletedByBoardCreator: Boolean,
    comment: ArticleDetailItem
) {
    when (code) {
        1 -> {
            // Deletions by the board creator skip analytics but still update the count and reload.
            if (!isDeletedByBoardCreator) {
                // An item that is neither a comment nor a child comment returns here, so the count
                // update and reload are skipped too.
                val event = when (comment) {
                    is ArticleDetailCommentListItem.CommentItem -> ContentEvent.DeleteCommentEvent.DELETE_COMMENT
                    is ArticleDetailCommentListItem.ChildComment -> ContentEvent.DeleteChildCommentEvent.DELETE_CHILD_COMMENT
                    // 게시글 본문은 댓글이 아니므로 이후 처리를 하지 않음
                    else -> return
                }

                val now = boardInfoState.value?.board
                firebaseAnalyticsUtils.logEvent(
                    event,
                    EverytimeAnalyticsUtils.EverytimeFAParam.BoardChannel(now?.channelDescription),
                    EverytimeAnalyticsUtils.EverytimeFAParam.BoardId(now?.id?.toString()),
                    EverytimeAnalyticsUtils.EverytimeFAParam.BoardProfileType(comment.writer.isAnonym),
                )
            }

            // With no article info the count becomes 0; otherwise a count of 5 becomes 4.
            val newCommentCount = articleInfo?.let { it.commentCount - 1 } ?: 0

            articleInfo = articleInfo?.copy(
                commentCount = newCommentCount
            )
            events.emit(ArticleDetailEvent.CommentCountChanged(newCommentCount, false))
            loadArticleAndComments(refresh = true)
        }

        // Codes other than 1 and 0 emit nothing.
        0 -> events.emit(ArticleDetailEvent.ShowMessage(StringResources.err_unknown))
    }
}
