/*
 * Casts four untyped constructor values according to type when clicked. Type 0 hands them, with
 * the view, to t0_2.a. Any other type reads them as a search activity, a video ad, its player and
 * the player binding. It logs a volume-click event, then toggles mute and swaps the sound icon to
 * match.
 */
package app.ui.ad

import android.content.Context
import android.view.View
import com.norteto.data.ad.model.SearchAd
import com.google.android.exoplayer2.ExoPlayer
import com.naver.gfpsdk.internal.c1_2
import com.naver.gfpsdk.internal.provider.t0_2
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListActivity
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.VideoAdEvent
import androidx.core.content.res.ResourcesCompat
import app.databinding.VideoPlayerBinding
import res.R

class ClickHandler(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val type: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    // Each branch casts unchecked, so values that don't match the type throw ClassCastException on
    // click.
    when(type){
        0->
            t0_2.a(first as t0_2, second as Context, third as List<*>, fourth as c1_2.d_2, view)
        else->{
            val search_article_list_activity: SearchArticleListActivity = first as SearchArticleListActivity
            val advertisement: SearchAd.Advertisement = second as SearchAd.Advertisement
            val exoplayer:ExoPlayer= third as ExoPlayer
            val videoPlayerBinding:VideoPlayerBinding = fourth as VideoPlayerBinding
            // This is logged before the toggle, with playback time in whole seconds: a position of
            // 12,345 ms becomes 12.
            search_article_list_activity.firebaseAnalyticsUtils.logEvent(VideoAdEvent.VideoAdVolumeClickEvent.ARTICLESEARCH_VIDEOAD_VOLUME_CLICK
                , EverytimeAnalyticsUtils.EverytimeFAParam.PageName(search_article_list_activity.boardName)
                , EverytimeAnalyticsUtils.EverytimeFAParam.ItemName(advertisement.identifier)
                , EverytimeAnalyticsUtils.EverytimeFAParam.PlaybackTime((exoplayer.currentPosition / 1000L).toInt())
            )
            // Toggle mute and swap the sound icon accordingly
            if (exoplayer.volume > 0f) {
                // Any positive volume counts as unmuted, so 0.5 is muted rather than raised, and
                // the closeButton icon switches to sound off.
                exoplayer.volume = 0f
                videoPlayerBinding.closeButton.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        search_article_list_activity.resources,
                        R.drawable.icn_e_videoad_sound_off, null
                    )
                )
            } else {
                // Unmuting always restores full volume 1f, not any earlier level.
                exoplayer.volume = 1f
                videoPlayerBinding.closeButton.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        search_article_list_activity.resources,
                        R.drawable.icn_e_videoad_sound_on, null
                    )
                )
            }
        }
    }
  }
}
