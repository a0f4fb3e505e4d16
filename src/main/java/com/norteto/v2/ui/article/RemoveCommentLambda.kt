package com.norteto.v2.ui.article

import com.norteto.data.core.handle

// ── 댓글 삭제 ─────────────────────────────────────────────────────────────────

suspend fun removeCommentLambda(fragment: ArticleDetailFragment, commentId: Long) {
    // Only an onSuccess handler is given, so removeCommentSuccess runs only after a successful
    // delete.
    fragment.xmlArticleRepository.deleteComment(commentId).handle(onSuccess = { fragment.removeCommentResult(it) })
}
