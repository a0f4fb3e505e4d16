/*
 * Applies a comment-vote result. A positive count is written into the voted comment in a copy of
 * the list, which is then published with a success snackbar; any other value shows a failure
 * message.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.R

// A positive value is the new vote count; other values are failure codes.
internal suspend fun ArticleDetailViewModel.applyVoteComment(value: Int, commentIndex: Int, currentCommentItem: CommentComponent) {
    if (value > 0) {
        // Edits a mutable copy, then assigns the whole list back to commentListState.
        with(commentListState.value.toMutableList()) {
            // BestCommentItem is left unchanged; Comment2 and ChildComment get posVote set to the
            // new count at commentIndex.
            when (currentCommentItem) {
                is ArticleDetailBodyListItem.BestCommentItem -> {}
                is ArticleDetailCommentListItem.Comment2 -> set(commentIndex, currentCommentItem.copy(posVote = value))
                is ArticleDetailCommentListItem.ChildComment -> {
                    set(
                        commentIndex, ArticleDetailCommentListItem.ChildComment(
                            id = currentCommentItem.id,
                            isMine = currentCommentItem.isMine,
                            text = currentCommentItem.text,
                            createdAt = currentCommentItem.createdAt,
                            posVote = value,
                            user = currentCommentItem.user,
                            parentId = currentCommentItem.parentId,
                        )
                    )
                }
            }
            // This is assigned even for BestCommentItem, where the copy matches the old list.
            commentListState.value = this
        }
        events.emit(ArticleDetailEvent.ShowCustomSnackBar(R.string.voteSuccess))
    } else {
        // For example, -1 gives commentVoteFail, -2 gives commentVoteDenied, and 0 or any other
        // non-positive value gives voteError.
        val message = when (value) {
            -1 -> R.string.commentVoteFail
            -2 -> R.string.commentVoteDenied
            else -> R.string.voteError
        }
        events.emit(ArticleDetailEvent.ShowCustomSnackBar(message))
    }
}
