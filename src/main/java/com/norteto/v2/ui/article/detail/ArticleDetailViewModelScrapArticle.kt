/*
 * Scraps the current article and applies the returned scrap count to the detail list and the
 * cached articleInfo. A missing articleInfo or the user's own article ends early with a snackbar
 * and makes no repository call. The returned count picks the snackbar message, and a failed
 * request shows the fail message.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.v2.R
import com.norteto.v2.data.model.Comments
import com.norteto.shared.data.handle

/**
 * ArticleDetailViewModel의 스크랩 본문.
 */
internal suspend fun ArticleDetailViewModel.scrapArticleBody() {
    // The local copy lets the null check smart-cast and keeps the same info object for the later
    // copy.
    val currentArticleInfo = articleInfo
    if (currentArticleInfo == null) {
        events.emit(ArticleDetailEvent.ShowCustomSnackBar(R.string.scrap_article_fail))
        return
    }
    if (currentArticleInfo.isMine) {
        events.emit(ArticleDetailEvent.ShowCustomSnackBar(R.string.can_not_scrap))
        return
    }
    handle(
        xmlRepository.scrapArticle(articleId),
        onSuccess = { scrapCount -> updateScrapCount(currentArticleInfo, scrapCount) },
        onFailure = { events.emit(ArticleDetailEvent.ShowCustomSnackBar(R.string.scrap_article_fail)) },
    )
}

/**
 * ArticleDetailViewModel의 스크랩 카운트 수정 본문.
 */
private suspend fun ArticleDetailViewModel.updateScrapCount(currentArticleInfo: Comments.ArticleInfo, scrapCount: Int) {
    // Only a positive count means the scrap took effect; zero and negative codes leave the list
    // and articleInfo unchanged.
    if (scrapCount > 0) {
        val mutableCommentsList = commentsStateSource.value.toMutableList()
        val infoItemIndex = mutableCommentsList.indexOfFirst { it is ArticleDetailBodyListItem.InfoItem }
        val infoItem = mutableCommentsList[infoItemIndex] as ArticleDetailBodyListItem.InfoItem
        mutableCommentsList[infoItemIndex] = infoItem.copy(
            scrapCount = scrapCount,
            isScrapped = true,
        )
        commentsStateSource.value = mutableCommentsList
        events.emit(ArticleDetailEvent.PutArticleScrapCanceledInfo(false))
        articleInfo = currentArticleInfo.copy(scrapCount = scrapCount, isScrapped = true)
    }

    // For example, 3 shows success, -2 shows already-scrapped, -3 shows can-not-scrap, and 0 or -1
    // shows the fail message.
    val msgRes = when {
        scrapCount >= 1 -> R.string.scrap_article_success
        scrapCount == -2 -> R.string.already_scrap_article
        scrapCount == -3 -> R.string.can_not_scrap
        else -> R.string.scrap_article_fail
    }
    events.emit(ArticleDetailEvent.ShowCustomSnackBar(msgRes))
}
