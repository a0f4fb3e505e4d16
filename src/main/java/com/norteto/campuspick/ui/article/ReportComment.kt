/*
 * Reports a comment for an abuse reason; success goes to onReportCommentSucceeded, and the error's
 * Throwable goes to onReportCommentFailed.
 */
package com.norteto.campuspick.ui.article

import com.norteto.data.core.handle

suspend fun CPArticleDetailActivity.reportComment(commentId: Long, abuseReasonId: Int) {
    val result = communityRepository.reportComment(commentId, abuseReasonId)
    result.handle(
        onSuccess = {
            onReportCommentSucceeded()
        },
        onError = { t ->
            onReportCommentFailed(t)
        }
    )
}
