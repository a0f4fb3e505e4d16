/*
 * Turns each event from the article detail screen into work on the hosting ArticleDetailActivity:
 * copying a link, dialogs, snackbars, opening the write and media screens, the footer and refresh
 * spinner, and scrolling the list. Many events only put or remove extras on activity.updateIntent,
 * which keeps them across events, so deletion, scrap, vote, comment and refresh values pile up
 * until the screen finishes. The collector keeps no state of its own and touches views directly,
 * so it must be collected on the main thread while the activity's binding exists. Several pairs of
 * events, such as CopyArticleURL and CopyUrl, do the same work, so a change to one branch needs
 * the same change to its pair.
 */
package com.zalrivia.everytime.ui.article.detail

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.model.BoardInfo
import com.zalrivia.everytime.data.model.Comments
import com.zalrivia.everytime.ui.article.articlewrite.ArticleWriteActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailEvent.*
import com.zalrivia.everytime.ui.article.detail.ArticleDetailEvent.ShowArticleLoadError.ErrorState.*
import com.zalrivia.everytime.ui.media.MediaViewActivity
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.chat.letterboxjoin.ContentTarget
import android.app.ProgressDialog
import com.zalrivia.shared.ui.util.KeyboardUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds only the activity; passed to a flow's collect, it gets emit called once per event, in
 * emission order.
 */
class ArticleDetailEventCollector(
    private val activity: ArticleDetailActivity
) : FlowCollector<ArticleDetailEvent> {

    /**
     * Maps each event to UI work. Several events only record results as extras on
     * activity.updateIntent.
     */
    override suspend fun emit(value: ArticleDetailEvent) {
        // Events that carry data are matched with is, while object events such as
        // ShowProgressDialog or ScrollToTop are matched by equality.
        when (value) {
            is CopyArticleURL -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The link is built from the two ids, so boardId 12 and articleId 345 give a path
                // ending in /12/v/345; the first argument is only the clip's label.
                val clip = ClipData.newPlainText("campus article url", "https://campus.example/${value.boardId}/v/${value.articleId}")
                // Replaces whatever the clipboard held before.
                clipboard.setPrimaryClip(clip)
                // From Android 13 the system shows its own copy confirmation, so the snackbar
                // appears only on older versions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                    SnackbarUtils.showSnackbarWithOptions(activity.binding.rvFilter, R.string.message_copy_article_url, false)
            }
            is OpenArticleWriteScreen -> {
                // The same extras the board list passes to the write screen, with the article to edit.
                val modifyPostData = Intent(activity, ArticleWriteActivity::class.java)
                    .putExtra("board", value.board)
                    .putExtra("article", com.zalrivia.everytime.ui.article.articlewrite.ArticleExtra(
                        value.article.id, null, value.article.title.value, value.article.text.value, value.article.isQuestion, null))

                // The edit result comes back through editResultLauncher, not through this
                // collector.
                activity.editResultLauncher.launch(modifyPostData)
            }
            is OpenMediaViewerScreen -> {
                // The media viewer gets only the article id and the tapped position under INDEX;
                // ScrollToAttach below builds the same intent from its index.
                val intent = Intent(activity, MediaViewActivity::class.java).apply {
                    putExtra("ARTICLE_ID", value.articleId)
                    putExtra("INDEX", value.position)
                }
                activity.startActivity(intent)
            }
            is OpenSendMessageScreen -> {
                // Messages go through the letter box: an article or a comment starts the box.
                JoinLetterBoxManagerProvider(activity).invoke().prepareLetterBox(
                    if (value.idType == ArticleDetailEvent.IdType.COMMENT_ID.key) ContentTarget.Comment(value.id)
                    else ContentTarget.Article(value.id)
                )
            }
            is PutUpdatedArticleBodyInfo -> {
                // Extras build up on the same updateIntent. A later event with the same key
                // overwrites the earlier value.
                activity.updateIntent
                    .putExtra("article_title", value.title)
                    .putExtra("article_body", value.text)
                    .putExtra("article_user", value.user)
            }
            is RefreshArticle -> {
                // The flag is put before finish, so it is already in updateIntent when the screen
                // closes.
                activity.updateIntent.putExtra("is_article_deleted", true)
                activity.finish()
            }
            is PutArticleScrapCanceledInfo -> {
                if (value.isScrapCanceled) {
                    activity.updateIntent.putExtra("is_canceled_scrapped", true)
                } else {
                    // Removing the extra keeps the key absent, rather than false, when scrapping
                    // is not cancelled.
                    activity.updateIntent.removeExtra("is_canceled_scrapped")
                }
            }
            is DismissSnackBar -> {
                // This event only records need_refresh on updateIntent; no view changes here.
                activity.updateIntent.putExtra("need_refresh", true)
            }
            is PutUpdatedVoteCount -> {
                // A later vote count replaces the earlier one under the same key.
                activity.updateIntent.putExtra("vote_count", value.voteCount)
            }
            is PutUpdatedCommentCountAndClearText -> {
                // Only a newly created comment clears the input and hides the keyboard. The count
                // is stored in both cases.
                if (value.isCreated) {
                    activity.binding.editText.setText("")
                    KeyboardUtils.hideKeyboard(activity.binding.root)
                }
                activity.updateIntent.putExtra("comment_count", value.commentCount)
            }
            is ClearComments -> {
                // ClearComments records need_refresh and then closes the screen, in that order, so
                // the flag is set before finish.
                activity.updateIntent.putExtra("need_refresh", true)
                activity.finish()
            }
            is ShowArticleLoadError -> {
                // Each error state picks how the screen reacts: most show a dialog whose button
                // closes or leaves the screen, while UNKNOWN keeps it open.
                when (value.errorState) {
                    AUTH_REQUIRED -> {
                        // Choosing "no" cancels the dialog, and any cancel, including back,
                        // finishes the activity. Choosing "yes" dismisses without cancelling, so
                        // the screen stays open.
                        AlertDialog.Builder(activity)
                            .setMessage(R.string.message_login_need)
                            .setPositiveButton(R.string.text_yes) { _, _ -> CommonWebViewActivity.WebViewLauncher.startRedirect(activity, "/auth") }
                            .setNegativeButton(R.string.text_no) { dialog, _ -> dialog.cancel() }
                            .setOnCancelListener { activity.finish() }
                            .show()
                    }
                    // The button goes through the activity's back handling instead of calling
                    // finish directly.
                    NOT_ALLOWED -> {
                        // Not cancellable, so this dialog closes only through its button.
                        AlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setMessage(R.string.message_can_not_access_without_message_selection)
                            .setPositiveButton(R.string.text_yes) { _, _ -> activity.onBackPressed() }
                            .show()
                    }
                    // Not cancellable, so the only way out is the button, which finishes the
                    // activity.
                    RESTRICTED -> {
                        AlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setMessage(R.string.message_user_suspension)
                            .setPositiveButton(R.string.text_yes) { _, _ -> activity.finish() }
                            .show()
                    }
                    // Same shape as RESTRICTED: a non-cancellable dialog whose only button
                    // finishes the screen.
                    NOT_EXISTS_ARTICLE -> {
                        AlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setMessage(R.string.message_not_exist_article)
                            .setPositiveButton(R.string.text_yes) { _, _ -> activity.finish() }
                            .show()
                    }
                    UNKNOWN -> {
                        // Unknown errors keep the screen open and only show a snackbar.
                        SnackbarUtils.showSnackbarWithOptions(activity.binding.rvFilter, R.string.message_unknown_error, false)
                    }
                }
            }
            is ShowCustomSnackBar -> {
                // This snackbar is anchored on the swipe refresh layout, unlike the rvFilter and
                // root anchors the other branches use.
                SnackbarUtils.showSnackbarWithOptions(activity.binding.srlLiveChat, value.msgResId, false)
            }
            is HideArticleLoading -> {
                // Yes finishes the screen; no has an empty listener, so the dialog just closes and
                // the screen stays. The dialog is cancellable, so back also only closes it.
                AlertDialog.Builder(activity)
                    .setMessage(R.string.message_fail_load_article)
                    .setPositiveButton(R.string.text_yes) { _, _ -> activity.finish() }
                    .setNegativeButton(R.string.text_no) { _, _ -> }
                    .show()
            }
            is NavigateBack -> {
                // The dialog only informs: yes closes it and nothing finishes the activity here.
                AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.message_back_press))
                    .setPositiveButton(activity.getString(R.string.text_yes)) { _, _ -> }
                    .show()
            }
            is ShowSwipeRefreshLoading -> {
                // The refresh spinner follows isLoading directly, so false hides it.
                activity.binding.srlLiveChat.isRefreshing = value.isLoading
            }
            is ReportArticle -> {
                // Makes the activity rebuild its options menu so menu items reflect the new report
                // state.
                activity.invalidateOptionsMenu()
            }
            is ShowArticleLoading -> {
                // Returns the list to the top whenever article loading starts.
                activity.binding.rvFilter.scrollToPosition(0)
            }


            // The program's view model events.
            is ShowMessage -> SnackbarUtils.showSnackbarWithOptions(activity.binding.root, value.msgResId, false)
            is ShowSnackBarMessage -> SnackbarUtils.showSnackbarWithOptions(activity.binding.root, value.msgResId, false)
            is ShowReportSuccessResMessage -> SnackbarUtils.showSnackbarWithOptions(activity.binding.root, value.msgResId, false)
            // The footer view serves as the progress indicator; DismissProgressDialog hides it
            // with GONE, which also frees its layout space.
            ShowProgressDialog -> activity.binding.footer.visibility = android.view.View.VISIBLE
            DismissProgressDialog -> activity.binding.footer.visibility = android.view.View.GONE
            is HideLoading -> {
                // Clears both loading indicators at once: the footer and the pull-to-refresh
                // spinner.
                activity.binding.footer.visibility = android.view.View.GONE
                activity.binding.srlLiveChat.isRefreshing = false
            }
            is LoadingChanged -> activity.binding.footer.visibility =
                if (value.isLoading) android.view.View.VISIBLE else android.view.View.GONE
            // Jumps without animation, unlike ScrollToNextComment.
            ScrollToTop -> activity.binding.rvFilter.scrollToPosition(0)
            // Scrolls down by half the list's visible height with animation; a list 1200 pixels
            // tall moves 600 pixels.
            ScrollToNextComment -> activity.binding.rvFilter.smoothScrollBy(0, activity.binding.rvFilter.height / 2)
            is ScrollToAttach -> {
                val intent = Intent(activity, MediaViewActivity::class.java).apply {
                    putExtra("ARTICLE_ID", value.articleId)
                    putExtra("INDEX", value.index)
                }
                activity.startActivity(intent)
            }
            // Rebuilding the menu lets the notification item show its new state.
            NotificationStateChanged -> activity.invalidateOptionsMenu()
            ArticleDeleted -> {
                // Same as RefreshArticle: the deletion flag goes in before finish.
                activity.updateIntent.putExtra("is_article_deleted", true)
                activity.finish()
            }
            // Only the flag is set; unlike UserBlocked, the screen stays open.
            NoticeRemoved -> activity.updateIntent.putExtra("need_refresh", true)
            UserBlocked -> {
                activity.updateIntent.putExtra("need_refresh", true)
                activity.finish()
            }
            // Warns about screen capture with a fixed message instead of one carried by the event.
            ShowSecretBoardWarning -> SnackbarUtils.showSnackbarWithOptions(activity.binding.root, R.string.message_warning_screen_capture, false)
            // Like AUTH_REQUIRED, but no only dismisses and there is no cancel listener, so the
            // screen stays open on every choice.
            AuthRequiredToComment -> AlertDialog.Builder(activity)
                .setMessage(R.string.message_login_need)
                .setPositiveButton(R.string.text_yes) { _, _ -> CommonWebViewActivity.WebViewLauncher.startRedirect(activity, "/auth") }
                .setNegativeButton(R.string.text_no, null)
                .show()
            // The view model reloads; its results come back as further events through this
            // collector.
            Refresh -> activity.viewModel.refresh()
            is ScrapStateChanged -> if (value.isScrapCanceled) {
                // Pair of PutArticleScrapCanceledInfo: true adds the flag, false removes the key
                // rather than storing false.
                activity.updateIntent.putExtra("is_canceled_scrapped", true)
            } else {
                activity.updateIntent.removeExtra("is_canceled_scrapped")
            }
            is VoteCountChanged -> activity.updateIntent.putExtra("vote_count", value.voteCount)
            is CommentCountChanged -> {
                // Pair of PutUpdatedCommentCountAndClearText: only an added comment clears the
                // input and hides the keyboard, while the count is stored in both cases.
                if (value.commentAdded) {
                    activity.binding.editText.setText("")
                    KeyboardUtils.hideKeyboard(activity.binding.root)
                }
                activity.updateIntent.putExtra("comment_count", value.commentCount)
            }
            is CopyUrl -> {
                // Pair of CopyArticleURL, with the same link and label; WriteArticleEvent and
                // ArticleUpdated below likewise repeat OpenArticleWriteScreen and
                // PutUpdatedArticleBodyInfo.
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("campus article url", "https://campus.example/${value.boardId}/v/${value.articleId}"))
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                    SnackbarUtils.showSnackbarWithOptions(activity.binding.rvFilter, R.string.message_copy_article_url, false)
            }
            is WriteArticleEvent -> activity.editResultLauncher.launch(
                Intent(activity, ArticleWriteActivity::class.java)
                    .putExtra("board", value.board)
                    .putExtra("article", com.zalrivia.everytime.ui.article.articlewrite.ArticleExtra(
                        value.article.id, null, value.article.title.value, value.article.text.value, value.article.isQuestion, null))
            )
            is ArticleUpdated -> activity.updateIntent
                .putExtra("article_title", value.title)
                .putExtra("article_body", value.text)
                .putExtra("article_user", value.user)
        }
    }
}
