/*
 * Rejects voting on one's own article with a snackbar; otherwise it sends the vote and passes the
 * result to voteArticleResultHandler.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.R
import com.norteto.shared.data.handle
import com.norteto.v2.data.model.Comments

internal suspend fun ArticleDetailViewModel.voteArticleResult(info: Comments.ArticleInfo) {
    if (info.isMine) {
        events.emit(ArticleDetailEvent.ShowCustomSnackBar(R.string.selfArticleVoteFail))
        return
    }
    xmlRepository.voteArticle(info.id).handle(voteArticleResultHandler(info))
}
