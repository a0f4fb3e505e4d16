package com.norteto.campuspick.ui.adapter

import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem

object ArticleDetailIdSelector : (ArticleDetailListItem) -> Any? {
    override fun invoke(item: ArticleDetailListItem): Any? {
        // Attachment lists are keyed by their ids rendered as one string, e.g. ids 3 and 7 give
        // "[3, 7]"; unlisted item types use item.id.
        return when (item) {
            is ArticleDetailListItem.ArticleHeaderItem -> item.value.id
            is ArticleDetailListItem.ArticleItem -> item.value.id
            is ArticleDetailListItem.AttachmentListItem -> item.value.map { it.id }.toString()
            is ArticleDetailListItem.VoteItem -> item.value.id
            is ArticleDetailListItem.LikeItem -> item.value.id
            is ArticleDetailListItem.CommentItem -> item.value.id
            else -> item.id
        }
    }
}
