/*
 * Removes the article's board notice through the repository. On success it rebuilds the body list
 * with the manage item's last flag cleared and emits NoticeRemoved. On failure it shows an
 * unknown-error message.
 */
package com.zalrivia.everytime.ui.article.detail

import com.norteto.data.core.handle
import app.res2.StringResources

internal suspend fun removeNoticeArticle(model: ArticleDetailViewModel) {
    model.articleRepository.removeBoardNotice(model.articleId).handle(
        {
            val items = model.bodyItems.value.toMutableList()
            val index = items.indexOfFirst { it is ArticleDetailBodyListItem.ManageItem }
            val manageItem = items[index] as ArticleDetailBodyListItem.ManageItem
            // Only the last argument changes: articleId and isMine are carried over from the old
            // item.
            items[index] = ArticleDetailBodyListItem.ManageItem(
                manageItem.articleId,
                manageItem.isMine,
                false
            )
            model._bodyItems.value = items

            model.events.emit(ArticleDetailEvent.NoticeRemoved)
        },
        {
            model.events.emit(ArticleDetailEvent.ShowMessage(StringResources.err_unknown))
        }
    )
}
