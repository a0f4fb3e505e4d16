/*
 * Marks the article as the board notice through the repository. On success it sets isNotice in the
 * list's ManageItem and dismisses the snackbar; on failure it shows a fail snackbar.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.shared.data.handle
import com.norteto.v2.R

/**
 * ArticleDetailViewModel의 공지 지정 본문.
 */
internal suspend fun ArticleDetailViewModel.setNoticeArticleBody() {
    handle(
        repository.saveBoardNotice(articleId),
        onSuccess = { applyNoticeToList() },
        onFailure = { setNoticeArticleError() },
    )
}

/**
 * ArticleDetailViewModel의 게시글 상세 목록 관리 항목에 공지 상태 적용 본문.
 */
private suspend fun ArticleDetailViewModel.applyNoticeToList() {
    val mutableCommentsList = commentsStateSource.value.toMutableList()
    val manageItemIndex = mutableCommentsList.indexOfFirst { it is ArticleDetailBodyListItem.ManageItem }
    val manageItem = mutableCommentsList[manageItemIndex] as ArticleDetailBodyListItem.ManageItem
    // The ManageItem is rebuilt with only isNotice changed, keeping articleId and isEditable. The
    // list must already hold a ManageItem, because indexOfFirst returns -1 otherwise.
    mutableCommentsList[manageItemIndex] = ArticleDetailBodyListItem.ManageItem(
        articleId = manageItem.articleId,
        isEditable = manageItem.isEditable,
        isNotice = true,
    )
    commentsStateSource.value = mutableCommentsList

    events.emit(ArticleDetailEvent.DismissSnackBar)
}

/**
 * ArticleDetailViewModel의 공지 지정 실패 본문.
 */
private suspend fun ArticleDetailViewModel.setNoticeArticleError() {
    events.emit(ArticleDetailEvent.ShowCustomSnackBar(R.string.settting_notice_article_fail))
}
