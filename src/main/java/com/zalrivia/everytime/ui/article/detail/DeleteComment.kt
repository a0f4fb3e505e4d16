package com.zalrivia.everytime.ui.article.detail

import com.norteto.data.core.handle

// 댓글 삭제
internal suspend fun ArticleDetailViewModel.deleteComment(
    comment: ArticleDetailItem, isDeletedByBoardCreator: Boolean
) {
    // The item's id picks the comment to delete, and the item itself decides which analytics event
    // is logged.
    repository.deleteComment(comment.id).handle(success = {
        handleDeleteCommentResult(
            code = it, isDeletedByBoardCreator = isDeletedByBoardCreator, comment = comment
        )
    })
}
