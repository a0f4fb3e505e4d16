package com.norteto.v2.ui.article

import com.norteto.shared.data.handle

// ── 댓글 삭제 ─────────────────────────────────────────────────────────────────

suspend fun removeCommentLambda(fragment: ArticleDetailFragment, commentId: Long) {
    // Only an onSuccess handler is given, so removeCommentSuccess runs only after a successful
    // delete.
    fragment.xmlArticleRepository.deleteComment(commentId).handle(onSuccess = { removeCommentSuccess(fragment) })
}
