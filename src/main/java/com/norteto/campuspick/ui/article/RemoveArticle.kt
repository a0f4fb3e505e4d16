package com.norteto.campuspick.ui.article

import com.norteto.data.core.handle
import event.ArticleDeletedEvent
import event.ArticleRemovedEvent
import res.StringResources

/**
 * 해당 [article] 삭제 서버 요청
 */
internal suspend fun CPArticleDetailActivity.removeArticle() = handle(
    communityRepository.removeArticle(articleId),
    {
        bus.post(ArticleRemovedEvent(articleId))
        bus.post(ArticleDeletedEvent(articleId))
        // The screen closes only on success; on failure it stays open and shows a snackbar.
        finish()
    },
    {
        removeArticleFailure(it)
    }
)

/**
 * 해당 [article] 삭제 실패 시 호출
 *
 * @param e article 삭제 요청 실패 예외
 */
private fun CPArticleDetailActivity.removeArticleFailure(e: Throwable) {
    // A null or unrecognised message falls back to the unknown-error text.
    showSnackbar(
        when (e.message) {
            "not_found_article" -> StringResources.cp_err_not_found_article
            "notice_article" -> StringResources.cp_err_cannot_remove_notice_article
            else -> StringResources.cp_err_unknown
        }
    )
}
