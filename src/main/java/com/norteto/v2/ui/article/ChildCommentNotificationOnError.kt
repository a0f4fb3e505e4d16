/*
 * Shows the generic retry toast on the child comment's anchor view when turning on its
 * notification fails.
 */
package com.norteto.v2.ui.article

import com.norteto.v2.R
import com.norteto.v2.ui.article.ArticleDetailFragment.CommentListAdapter
import com.norteto.v2.util.ToastHelper

internal fun childCommentNotificationOnError(holder: CommentListAdapter.ChildCommentViewHolder) {
    ToastHelper.showToast(holder.binding.anchorView, R.string.toast_failed_load_please_retry)
}
