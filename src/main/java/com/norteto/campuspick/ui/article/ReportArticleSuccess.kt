package com.norteto.campuspick.ui.article

import event.ArticleRemovedEvent
import res.StringResources

/**
 * 해당 [article] 성공적으로 신고된 후 호출
 *
 * @param articleId 신고한 [article]의 ID
 */
internal fun CPArticleDetailActivity.reportArticleSuccess(articleId: Long) {
    // 신고 완료 메시지 출력
    showSnackbar(StringResources.cp_msg_reported)

    // 관리 가능한 게시판이면 ArticleRemovedEvent 게시 후 화면 종료
    if (board.isManageable) {
        // On boards that are not manageable, the screen stays open after the snackbar.
        bus.post(ArticleRemovedEvent(articleId))
        finish()
    }
}
