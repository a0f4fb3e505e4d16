/*
 * Reports a comment through xmlRepository, passing the abuse type's reasonIndex or null, then
 * shows a success snackbar.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.shared.core.type.AbuseType
import com.norteto.shared.data.handle
import com.norteto.v2.R

/**
 * ArticleDetailViewModel의 댓글 신고 본문.
 */
internal suspend fun ArticleDetailViewModel.reportCommentBody(
    commentId: Long,
    abuseType: AbuseType?,
) {
    // No onFailure handler is given here, so this function emits nothing when the report fails.
    handle(
        xmlRepository.reportComment(commentId, abuseType?.reasonIndex),
        onSuccess = { events.emit(ArticleDetailEvent.ShowCustomSnackBar(R.string.report_comment_success)) },
    )
}
