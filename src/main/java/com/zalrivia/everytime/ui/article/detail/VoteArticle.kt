/*
 * Shows an error message if the article is the user's own; otherwise sends the vote and passes the
 * returned count to handleVoteArticleResult.
 */
package com.zalrivia.everytime.ui.article.detail

import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.Comments
import res.R

internal suspend fun ArticleDetailViewModel.voteArticleCore(info: Comments.ArticleInfo) {
  if (info.isMine) {
    events.emit(ArticleDetailEvent.ShowMessage(R.string.err_cannot_vote_my_article))
    return
  }

  xmlArticleRepository.voteArticle(info.id).handle({ votes ->
    handleVoteArticleResult(votes, info)
  })
}
