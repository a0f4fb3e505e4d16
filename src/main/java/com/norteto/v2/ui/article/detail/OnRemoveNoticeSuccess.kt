/*
 * Once notice removal succeeds, this copies the comments state with the manage item replaced by
 * one whose isNotice is false, then dismisses the snack bar.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.shared.data.response.CompleteResponse

internal suspend fun ArticleDetailViewModel.onRemoveNoticeSuccess(data: CompleteResponse) {
    commentsStateSource.value = commentsStateSource.value.toMutableList().apply {
        // The list must contain a ManageItem, and only the first one found is replaced.
        val manageItemIndex = commentsStateSource.value.indexOfFirst { item ->
            item is ArticleDetailBodyListItem.ManageItem
        }
        (commentsStateSource.value[manageItemIndex] as ArticleDetailBodyListItem.ManageItem).let {
            set(
                manageItemIndex,
                ArticleDetailBodyListItem.ManageItem(
                    articleId = it.articleId,
                    isMine = it.isMine,
                    isNotice = false,
                )
            )
        }
    }

    events.emit(ArticleDetailEvent.DismissSnackBar)
}
