/*
 * Turns body events from the article detail adapter into one of three things: a viewModel call, a
 * launch of the media screen, or a confirmation dialog whose buttons are handled by separate
 * listener objects. The only state it uses is the activity's viewModel, which supplies the current
 * article id and receives comment selection and attach requests. The companion functions expose
 * two viewModel actions for any caller that has the activity.
 */
package com.norteto.v2.ui.article.detail

import android.app.AlertDialog
import android.content.Intent
import com.norteto.campuspick.ui.CancelClickListener
import com.norteto.campuspick.ui.ConfirmClickListener
import com.norteto.campuspick.ui.article.VoteCancelListener
import com.norteto.campuspick.ui.community.CommunityDialogListener
import com.norteto.campuspick.ui.community.VoteListener
import com.norteto.campuspick.ui.info.DialogCancelListener
import com.norteto.v2.R
import com.norteto.v2.ui.article.ArticleCancelListener
import com.norteto.v2.ui.media.MediaViewActivity

/**
 * Keeps only the activity reference and no state of its own, so every result is produced through
 * the activity or its viewModel.
 */
class ArticleBodyListener(private val activity: ArticleDetailActivity) : ArticleDetailBodyAdapter.BodyEventListener {
    override fun openMediaView(itemPosition: Int) {
        // The article id comes from the viewModel, not the event, so the media screen opens for
        // whatever article that viewModel currently holds.
        val articleId = activity.viewModel.articleId
        val intent = Intent(activity, MediaViewActivity::class.java)

        // The receiving screen must read the same keys; itemPosition is passed through unchanged
        // as "INDEX".
        intent.putExtra("ARTICLE_ID", articleId)
        intent.putExtra("INDEX", itemPosition)
        activity.startActivity(intent)
    }

    override fun onReportComment(position: Long) {
        // Only records the chosen comment in the viewModel; no dialog is shown from here.
        activity.viewModel.updateSelectedComment(position)
    }

    override fun showBlockConfirm() {
        // Nothing is returned; the outcome of the confirmation reaches the app only through the
        // listener objects given to the two buttons.
        AlertDialog.Builder(activity)
            .setMessage(R.string.article_real_time_block_confirm)
            .setPositiveButton(R.string.ok, ConfirmClickListener(activity, 3))
            .setNegativeButton(R.string.cancel, ArticleCancelListener(2))
            .show()
    }

    override fun openAttachScreen(position: Long) {
        activity.viewModel.openAttachScreen(position)
    }

    override fun showSubmitDialog() {
        activity.showMessageDialog(R.string.add_scrap_confirm)
    }

    override fun onScrapToggled(scrap: Boolean) {
        // The scrap parameter is the current state. True means the article is already scrapped, so
        // the event is logged as "scrap_off" and the user is asked to cancel. False logs
        // "scrap_on" and asks to add.
        if (scrap) {
            activity.logButtonClick("scrap_off")
            AlertDialog.Builder(activity)
                .setMessage(R.string.add_scrap_cancel_confirm)
                .setPositiveButton(R.string.ok, DialogConfirmListener(activity, 2))
                .setNegativeButton(R.string.cancel, DialogCancelListener(4))
                .show()
        } else {
            activity.logButtonClick("scrap_on")
            AlertDialog.Builder(activity)
                .setMessage(R.string.article_detail_request_scrap)
                .setPositiveButton(R.string.ok, ScrapOnListener(activity, 1))
                .setNegativeButton(R.string.cancel, CommunityDialogListener(2))
                .show()
        }
    }

    override fun showDeleteArticleConfirm() {
        AlertDialog.Builder(activity)
            .setMessage(R.string.article_detail_request_block)
            .setPositiveButton(R.string.ok, DeleteArticleListener(activity, 1))
            .setNegativeButton(R.string.cancel, CancelClickListener(1))
            .show()
    }

    override fun showNoticeDialog() {
        AlertDialog.Builder(activity)
            .setMessage(R.string.article_detail_add_notice_confirm)
            .setPositiveButton(R.string.ok, NoticeListener(activity, 1))
            .setNegativeButton(R.string.cancel, ArrayListCollector(1))
            .show()
    }

    override fun onVoteClick() {
        activity.logButtonClick("vote")
        AlertDialog.Builder(activity)
            .setMessage(R.string.article_like_cancel)
            .setPositiveButton(R.string.ok, VoteListener(activity, 3))
            .setNegativeButton(R.string.cancel, VoteCancelListener(3))
            .show()
    }
    /**
     * Both helpers take the activity as a parameter, so they can be called without an
     * ArticleBodyListener instance.
     */
    companion object {
        fun voteArticle(activity: ArticleDetailActivity) {
            activity.viewModel.voteArticle()
        }

        fun removeNoticeArticle(activity: ArticleDetailActivity) {
            activity.viewModel.removeNoticeArticle()
        }
    }
}
