/*
 * Finds the comment being voted on and rejects a vote on one's own comment with a snackbar.
 * Otherwise it sends the vote and hands the result to applyVoteComment.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.R
import com.norteto.shared.data.handle

internal suspend fun ArticleDetailViewModel.voteComment(commentId: Long) {
    // commentId must match a CommentComponent in the list; the index is kept so the result can
    // replace that exact slot.
    val i = commentListState.value.indexOfFirst { it is CommentComponent && it.id == commentId }
    val currentCommentItem = commentListState.value[i] as CommentComponent

    if (currentCommentItem.isMine()) {
        events.emit(ArticleDetailEvent.ShowCustomSnackBar(R.string.selfCommentVoteFail))
    } else {
        xmlRepository.voteComment(commentId).handle { applyVoteComment(it, i, currentCommentItem) }
    }
}
