/*
 * Maps a comment vote result code to a toast on the comment's root view.
 */
package com.norteto.v2.ui.article

import com.norteto.v2.R
import com.norteto.v2.ui.article.ArticleDetailFragment.CommentListAdapter
import com.norteto.v2.util.ToastHelper

internal fun showCommentVoteFeedback(
    holder: CommentListAdapter.CommentViewHolder,
    status: Int,
) {
    // -1 gets the login toast, 0 the own-vote toast, and 1 the vote-complete toast; any other
    // code, such as 2, gets the retry toast.
    when (status) {
        -1 -> ToastHelper.showToast(holder.binding.rootView, R.string.toast_login_please)
        0 -> ToastHelper.showToast(holder.binding.rootView, R.string.toast_article_there_is_own_vote)
        1 -> ToastHelper.showToast(holder.binding.rootView, R.string.toast_article_vote_complete)
        else -> ToastHelper.showToast(holder.binding.rootView, R.string.toast_failed_load_please_retry)
    }
}
