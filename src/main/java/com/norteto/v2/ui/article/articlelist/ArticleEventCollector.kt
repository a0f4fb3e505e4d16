/*
 * Turns each ArticleListEvent into a UI action on the given list activity. Article events open the
 * detail screen through the activity's detailLauncher, so their results come back to
 * handleArticleResult. Ad events open a link through AppSchemeUtil, and the other events show
 * dialogs or a snackbar. The collector keeps no state of its own. It reads the activity's binding,
 * noticeDialog and resources, so it must only collect after onCreate has set binding;
 * BaseArticleListActivity does this by collecting at the end of onCreate.
 */
package com.norteto.v2.ui.article.articlelist

import android.app.AlertDialog
import com.norteto.campuspick.ui.CancelClickListener
import com.norteto.campuspick.ui.ErrorDialogClickListener
import com.norteto.campuspick.ui.LogoutClickListener
import com.norteto.campuspick.ui.article.ItemMenuClickListener
import com.norteto.v2.R
import com.norteto.v2.ui.article.detail.ArticleDetailActivity
import com.norteto.v2.util.AppSchemeUtil
import com.norteto.v2.util.MessageUtils
import kotlinx.coroutines.flow.FlowCollector

inline fun ArticleEventCollector(activity: BaseArticleListActivity<*>) = object : FlowCollector<ArticleListEvent> {
    override suspend fun emit(value: ArticleListEvent) {
        when (value) {
            is ArticleListEvent.OpenArticle -> {
                val article = value.article
                activity.apply {
                    val intent = ArticleDetailActivity.IntentFactory.createIntent(
                        activity,
                        article.id,
                        article.parentCommentId,
                        value.board,
                    )
                    // Launching through detailLauncher instead of startActivity is what routes the
                    // detail screen's result intent back into handleArticleResult for refresh,
                    // removal or in-place update.
                    detailLauncher.launch(intent)
                }
            }
            is ArticleListEvent.OpenArticleById -> {
                activity.apply {
                    // Only the id and board are known here, so the remaining detail arguments are
                    // left to the factory's defaults.
                    val intent = ArticleDetailActivity.IntentFactory.createIntentWithDefaults(
                        activity,
                        articleId = value.articleId,
                        board = value.board,
                    )
                    detailLauncher.launch(intent)
                }
            }
            is ArticleListEvent.OpenEverytimeAd -> {
                val action = value.action
                activity.apply {
                    val intentPackageName = action.intentPackageName
                    val intentUrl = action.intentUrl
                    val url = action.url
                    // The ad's intent URI, target package and fallback url are all handed to
                    // AppSchemeUtil, which decides how the link is opened; the callback receives
                    // the same action and url.
                    AppSchemeUtil.openIntentUri(
                        activity,
                        intentUrl,
                        intentPackageName,
                        url,
                        useSniffing = true,
                        EverytimeAdLinkCallback(action, url, activity),
                    )
                }
            }
            is ArticleListEvent.ShowArticleManageDialog -> {
                val article = value.article
                activity.apply {
                    // The Report entry is removed by matching the localized R.string.report text,
                    // so it only disappears if the array entry equals that string exactly.
                    val optionList = resources.getStringArray(R.array.article_item_option).toMutableList()
                    if (article.isMine) {
                        optionList.remove(resources.getString(R.string.report))
                    }
                    // If removing Report empties the list, for example an array holding only
                    // Report shown on the user's own article, no dialog is shown at all.
                    if (optionList.isEmpty()) return@apply

                    AlertDialog.Builder(activity).setItems(
                        optionList.toTypedArray(),
                        ItemMenuClickListener(activity, article),
                    ).show()
                }
            }
            is ArticleListEvent.ShowSnackBar -> {
                activity.apply {
                    MessageUtils.show(binding.root, value.message, false)
                }
            }
            is ArticleListEvent.ShowErrorMessage -> {
                activity.apply {
                    // Not cancelable, so the dialog only closes through the confirm button handled
                    // by ErrorDialogClickListener.
                    AlertDialog.Builder(activity).setCancelable(false).setMessage(value.messageId)
                        .setPositiveButton(
                            R.string.confirm, ErrorDialogClickListener(activity)
                        ).show()
                }
            }
            ArticleListEvent.ScreenCaptureDetected -> {
                activity.apply {
                    // The activity reuses one lazily built noticeDialog, and this isShowing check
                    // keeps repeated capture events from calling show again while it is already
                    // open.
                    if (noticeDialog.isShowing) return@apply
                    noticeDialog.show()
                }
            }
            ArticleListEvent.ShowAuthRequired -> {
                activity.apply {
                    // Dismissing with back or by touching outside goes to DialogCancelListener,
                    // which is separate from the cancel button's CancelClickListener.
                    AlertDialog.Builder(activity).setMessage(R.string.api_header_validation_error)
                        .setPositiveButton(
                            R.string.confirm, LogoutClickListener(activity)
                        ).setNegativeButton(
                            R.string.cancel, CancelClickListener(activity)
                        ).setOnCancelListener(DialogCancelListener(activity)).show()
                }
            }
        }
    }
}
