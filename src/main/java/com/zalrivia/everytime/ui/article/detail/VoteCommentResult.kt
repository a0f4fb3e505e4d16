/*
 * Applies a comment vote result. A positive count is tracked under an event chosen by the
 * comment's type, copied into that comment's entry in _commentItems, and confirmed with a message.
 * Zero and negative codes only select an error message.
 */
package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.util.ContentEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam
import res.R

internal suspend fun ArticleDetailViewModel.handleVoteCommentResult(
  votes: Int,
  comment: CommentComponent,
  commentIndex: Int,
  currentItem: CommentComponent,
) {
  val message = when {
    votes > 0 -> {
      // Top-level and child comments are logged as different events; any other component type
      // returns before tracking or showing a message.
      val eventName = when (comment) {
        is ArticleDetailCommentListItem.CommentItem -> ContentEvent.VoteCommentEvent.VOTE_COMMENT
        is ArticleDetailCommentListItem.ChildComment -> ContentEvent.VoteChildCommentEvent.VOTE_CHILD_COMMENT
        else -> return
      }
      val analyticsBoard = boardInfoState.value?.board
      firebaseAnalyticsUtils.track(
        eventName,
        EverytimeFAParam.BoardChannel(analyticsBoard?.channelDescription),
        EverytimeFAParam.BoardId(analyticsBoard?.id?.toString())
      )
      val commentTempValue = _commentItems.value.toMutableList()
      // Copies the list's own entry at commentIndex. An ArticleBodyItem is left unchanged, but the
      // list is still reassigned.
      when (currentItem) {
        is ArticleDetailCommentListItem.ChildComment -> {
          val updatedCommentItem = currentItem.copy(posVote = votes)
          commentTempValue[commentIndex] = updatedCommentItem
        }
        is ArticleDetailCommentListItem.CommentItem -> {
          commentTempValue[commentIndex] = currentItem.copy(posVote = votes)
        }
        is ArticleDetailBodyListItem.ArticleBodyItem -> Unit
      }
      _commentItems.value = commentTempValue
      R.string.msg_voted_comment
    }
    // Example: -2 gives the old-comment error, -1 already voted, and 0 or any other value the
    // generic error.
    votes == -2 -> {
      R.string.err_cannot_vote_old_comment
    }
    votes == -1 -> {
      R.string.err_already_voted_comment
    }
    votes == 0 -> {
      R.string.err_cannot_vote_comment
    }
    else -> {
      R.string.err_cannot_vote_comment
    }
  }
  events.emit(ArticleDetailEvent.ShowMessage(message))
}
