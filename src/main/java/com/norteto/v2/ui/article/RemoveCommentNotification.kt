/*
 * Turns off notifications for one comment by logging a comment_noti_off event and calling the
 * repository. On success it hands the item and holder to onCommentNotificationRemoved, and on
 * error it shows a toast on the holder's root view.
 */
package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.model.Comments
import com.norteto.v2.ui.article.ArticleDetailFragment.CommentListAdapter
import com.norteto.v2.util.ToastHelper

/**
 * 댓글 알림 해제
 */
suspend fun ArticleDetailFragment.removeCommentNotification(
    commentItem: Comments.CommentListItem,
    holder: CommentListAdapter.CommentViewHolder
) {
    logCommentEvent(commentItem.id, "comment_noti_off")
    getXmlArticleRepository().removeCommentNotification(commentItem.id).handle(
        onSuccess = { onCommentNotificationRemoved(commentItem, holder) },
        onError = {
            ToastHelper.show(
                holder.binding.root, R.string.comment_item_option_dialog_error
            )
        },
    )
}
