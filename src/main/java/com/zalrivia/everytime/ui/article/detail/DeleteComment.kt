/*
 * Deletes a comment or child comment by id, then passes the status code, the board-creator flag
 * and the item to handleDeleteCommentResult.
 */
package com.zalrivia.everytime.ui.article.detail

import com.norteto.data.core.handle

// 댓글 삭제
internal suspend fun ArticleDetailViewModel.deleteComment(
    comment: ArticleDetailItem, isDeletedByBoardCreator: Boolean
) {
    xmlArticleRepository.deleteComment(comment.id).handle(onSuccess = {
        handleDeleteCommentResult(
            code = it, isDeletedByBoardCreator = isDeletedByBoardCreator, comment = comment
        )
    })
}
