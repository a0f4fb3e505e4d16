/*
 * Maps each article detail list item to a key taken from the record it shows, such as a link,
 * attachment, comment or article id. Kinds without a branch fall back to their view type.
 */
package com.norteto.campuspick.ui.adapter

import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem

object ArticleDetailIdSelector : (ArticleDetailListItem) -> Any? {
    override fun invoke(item: ArticleDetailListItem): Any? {
        // An attachment list is keyed by the string form of its list of ids, so ids 3 and 7 give
        // "[3, 7]".
        return when (item) {
            is ArticleDetailListItem.ArticleHeaderItem -> item.link.id
            is ArticleDetailListItem.ArticleItem -> item.attach.id
            is ArticleDetailListItem.AttachmentListItem -> item.list.map { it.id }.toString()
            is ArticleDetailListItem.VoteItem -> item.comment.id
            is ArticleDetailListItem.CommentItem -> item.comment.id
            is ArticleDetailListItem.BlockedCommentItem -> item.id
            is ArticleDetailListItem.CommentMoreItem -> item.itemId
            is ArticleDetailListItem.Body -> item.article.id
            else -> item.viewType
        }
    }
}
