package com.norteto.campuspick.ui.article

import res.StringResources

/**
 * 해당 [article] 신고 요청 실패 시 호출
 *
 * @param e 신고 요청 실패 예외
 */
internal fun CPArticleDetailActivity.reportArticleFailure(e: Throwable) {
    // 신고 오류 메시지 출력
    showSnackbar(
        when (e.message) {
            "already_reported_article" -> StringResources.cp_err_already_reported
            "admin_article" -> StringResources.cp_err_cannot_reported_admin_article
            "not_found_article" -> StringResources.cp_err_not_found_article
            else -> StringResources.cp_err_unknown
        }
    )
}
