package com.norteto.v2.ui.article

import com.norteto.data.core.handle

// ── 댓글 삭제 ─────────────────────────────────────────────────────────────────

suspend fun removeComment(fragment: ArticleDetailFragment, commentId: Long) {
    // Only an onSuccess handler is given, so removeCommentResult runs only after a successful
    // delete.
    fragment.xmlArticleRepository.deleteComment(commentId).handle(onSuccess = { fragment.removeCommentResult(it) })
}
