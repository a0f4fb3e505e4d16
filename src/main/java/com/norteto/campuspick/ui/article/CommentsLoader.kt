/*
 * Fetches a page of comments, plus the board when needBoard is set, through the community
 * repository as a suspend extension on the detail activity. Success goes straight to the caller's
 * callback. Any failure first clears isLoading and the swipe-refresh spinner. Then the error
 * message is matched: four known codes each show a non-cancelable dialog, and any other message
 * shows an unknown-error snackbar.
 */
package com.norteto.campuspick.ui.article

import android.app.AlertDialog
import app.res.StringRes
import com.norteto.campuspick.data.model.response.GetCommentListResult
import com.norteto.data.core.handle

suspend fun CPArticleDetailActivity.loadComments(
    articleId: Long,
    afterId: Long?,
    needBoard: Boolean,
    onSuccess: (GetCommentListResult) -> Unit,
) = communityRepository.getCommentList(articleId, afterId, needBoard).handle(
    onSuccess = { result -> onSuccess(result) },
    onError = { e ->
        isLoading = false
        binding.srlContainer.isRefreshing = false
        when (e.message) {
            "need_to_auth" -> {
                // Only the auth case gives a choice: OK goes to ArticleNoticeClickListener and
                // Cancel to ArticleActionDialogListener.
                val neutralClickListener =
                    ArticleNoticeClickListener(this, 0)
                AlertDialog.Builder(this)
                    .setMessage(StringRes.cp_confirm_needauth_to_access_community)
                    .setCancelable(false)
                    .setPositiveButton(StringRes.cp_ok, neutralClickListener)
                    .setNegativeButton(StringRes.cp_cancel, ArticleActionDialogListener(this, 0))
                    .show()
            }
            "not_found_article" -> {
                // This case and the next two differ only in message text, and each offers a single
                // OK handled by ArticleActionDialogListener.
                AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(StringRes.cp_err_not_found_article)
                    .setPositiveButton(StringRes.cp_ok, ArticleActionDialogListener(this, 0))
                    .show()
            }
            "restricted" -> {
                AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(StringRes.cp_err_restricted_access)
                    .setPositiveButton(StringRes.cp_ok, ArticleActionDialogListener(this, 0))
                    .show()
            }
            "not_allowed" -> {
                AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(StringRes.cp_err_cannot_access)
                    .setPositiveButton(StringRes.cp_ok, ArticleActionDialogListener(this, 0))
                    .show()
            }
            else -> showSnackbar(StringRes.cp_err_unknown)
        }
    }
)
