/*
 * Turns the returned article vote count into UI state and a message. A positive count is tracked
 * in analytics, written into the body list's BodyItem and the stored articleInfo, and announced
 * through VoteCountChanged. Zero and negative codes only pick an error text.
 */
package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.data.model.Comments
import com.zalrivia.everytime.util.ContentEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam
import res.R

internal suspend fun ArticleDetailViewModel.handleVoteArticleResult(
  votes: Int,
  info: Comments.ArticleInfo,
) {
  // Example: votes 5 gives msg_voted_article, -1 gives already voted, -2 gives the old-article
  // error, and 0 or -3 give err_cannot_vote.
  val message = when {
    votes > 0 -> {
      val analyticsBoard = boardInfoState.value?.board
      firebaseAnalyticsUtils.track(
        ContentEvent.VoteArticleEvent.VOTE_ARTICLE,
        EverytimeFAParam.BoardChannel(analyticsBoard?.channelDescription),
        EverytimeFAParam.BoardId(analyticsBoard?.id?.toString())
      )
      // Copies the list and assigns a new one so that collectors of _bodyItems see a changed
      // value.
      val bodyTempValue = _bodyItems.value.toMutableList()
      val bodyIndex = bodyTempValue.indexOfFirst { it is ArticleDetailBodyListItem.BodyItem }
      val bodyItem = bodyTempValue[bodyIndex] as ArticleDetailBodyListItem.BodyItem
      val updatedArticleInfo = bodyItem.copy(posVote = votes)
      bodyTempValue[bodyIndex] = updatedArticleInfo
      _bodyItems.value = bodyTempValue

      articleInfo = info.copy(posvote = votes)
      events.emit(ArticleDetailEvent.VoteCountChanged(votes))
      R.string.msg_voted_article
    }
    votes == 0 -> {
      R.string.err_cannot_vote
    }
    votes == -1 -> {
      R.string.err_already_voted
    }
    votes == -2 -> {
      R.string.err_cannot_vote_old_article
    }
    else -> {
      R.string.err_cannot_vote
    }
  }
  events.emit(ArticleDetailEvent.ShowMessage(message))
}
