package com.zalrivia.everytime.ui.adapter

import android.app.AlertDialog
import android.view.View
import app.keyinput.Preconditions
import app.res2.StringResources
import com.norteto.data.ad.model.SearchAd
import com.google.android.exoplayer2.G_2
import com.google.android.exoplayer2.o_2
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.ChoiceDialogListener
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListActivity
import com.zalrivia.everytime.ui.article.articlewrite.ArticleWriteActivity
import com.zalrivia.everytime.ui.article.articlewrite.AttachRemoveDialogListener
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.VideoAdEvent

/**
 * What target, item and extra hold depends on kind. Each branch casts them, so a mismatched
 * combination throws ClassCastException when clicked.
 */
class MixedActionClickListener(
    val target: Any,
    val kind: Int,
    val item: Any,
    val extra: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = target as HomeListAdapter
                val card = item as Home.DailyCards.DailyCard
                val currentHolder = extra as HomeListAdapter.DailyCardAdapter.DailyCardItemViewHolder
                val activity = adapter.activity
                // The redirect and the log only run while the activity is alive. Otherwise the
                // click is dropped silently.
                if (Preconditions.isActivityAlive(activity)) {
                    CommonWebViewActivity.WebViewLauncher.startRedirect(
                        activity,
                        "/haksik/" + card.id
                    )
                    HomeListAdapter.logDailyCardClick(
                        adapter,
                        card,
                        currentHolder.bindingAdapterPosition,
                        true
                    )
                }
            }
            1 -> {
                val activity = target as SearchArticleListActivity
                val advertisement = item as SearchAd.Advertisement
                val player = extra as o_2
                // Logged before the ad is hidden. Playback time divides the position by 1000 and
                // truncates, so 12750 becomes 12.
                activity.getAnalyticsUtils().logEvent(
                    VideoAdEvent.VideoAdCloseClickEvent.ARTICLESEARCH_VIDEOAD_CLOSE_CLICK,
                    *arrayOf(
                        EverytimeAnalyticsUtils.EverytimeFAParam.PageName(
                            activity.pageName.value
                        ),
                        EverytimeAnalyticsUtils.EverytimeFAParam.ItemName(advertisement.identifier),
                        EverytimeAnalyticsUtils.EverytimeFAParam.PlaybackTime(
                            ((player as G_2).currentPosition / 1000).toInt()
                        )
                    )
                )
                activity.hideVideoAd()
            }
            else -> {
                val currentHolder = target as ArticleWriteActivity.ImageAdapter.ImageViewHolder
                val activity = item as ArticleWriteActivity
                val adapter = extra as ArticleWriteActivity.ImageAdapter
                // Position is read when the dialog opens. The remove listener keeps this value
                // even if the list changes before the user confirms.
                val position = currentHolder.bindingAdapterPosition
                AlertDialog.Builder(activity)
                    .setMessage(adapter.context.getString(StringResources.confirm_remove_attach))
                    .setPositiveButton(
                        StringResources.remove,
                        AttachRemoveDialogListener(adapter, position)
                    )
                    .setNegativeButton(StringResources.cancel, ChoiceDialogListener(2))
                    .show()
            }
        }
    }
}
