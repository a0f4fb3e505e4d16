/*
 * Finds the comment in the list by id and shows an error if that entry is the user's own.
 * Otherwise it sends the vote and passes the count, index and entry to handleVoteCommentResult.
 */
package com.zalrivia.everytime.ui.article.detail

import com.norteto.data.core.handle
import res.R

internal suspend fun ArticleDetailViewModel.voteCommentCore(comment: CommentComponent) {
  val commentValueIndex =
    _commentItems.value.indexOfFirst { it is CommentComponent && it.id == comment.id }
  val currentItem = _commentItems.value[commentValueIndex] as CommentComponent
  if (currentItem.isMine) {
    events.emit(ArticleDetailEvent.ShowMessage(R.string.err_cannot_vote_my_comment))
    return
  }

  xmlArticleRepository.voteComment(comment.id).handle({ votes ->
    handleVoteCommentResult(votes, comment, commentValueIndex, currentItem)
  })
}
