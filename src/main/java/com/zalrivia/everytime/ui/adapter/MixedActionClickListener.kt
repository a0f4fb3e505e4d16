/*
 * Serves two unrelated click actions selected by kind, with target, item and extra cast per kind.
 * Kind 0 opens a redirect for a daily card's id in the in-app web view and logs the click, but
 * only while the activity is alive. Kind 1 logs a close click on a search video ad with its
 * playback time, then releases the ad player.
 */
package com.zalrivia.everytime.ui.adapter

import android.app.AlertDialog
import android.view.View
import app.keyinput.Preconditions
import com.norteto.data.ad.model.SearchAd
import com.google.android.exoplayer2.ExoPlayer
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListActivity
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.VideoAdEvent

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
                // When the activity is no longer alive, both the redirect and the log are skipped.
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
                val player = extra as ExoPlayer
                // Page name, ad identifier and playback time are spread into the event's vararg
                // parameters; integer division gives whole seconds, so a position of 12,345 ms is
                // reported as 12.
                activity.firebaseAnalyticsUtils.logEvent(
                    VideoAdEvent.VideoAdCloseClickEvent.ARTICLESEARCH_VIDEOAD_CLOSE_CLICK,
                    *arrayOf(
                        EverytimeAnalyticsUtils.EverytimeFAParam.PageName(
                            activity.boardName
                        ),
                        EverytimeAnalyticsUtils.EverytimeFAParam.ItemName(advertisement.identifier),
                        EverytimeAnalyticsUtils.EverytimeFAParam.PlaybackTime(
                            (player.currentPosition / 1000).toInt()
                        )
                    )
                )
                // The player position is read above, before releaseAdPlayer is called.
                activity.releaseAdPlayer()
            }
            // The write screen's attachment removal now goes through its own dialog listener.
            else -> Unit
        }
    }
}
