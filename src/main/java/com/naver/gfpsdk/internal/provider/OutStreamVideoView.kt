/*
 * Out-stream video container that inflates one of two layouts into itself and exposes the playback
 * view and an auto-play notice label. The constructor's flag picks the clickable or the standard
 * layout. updateAutoPlayNotice decides from the current network type and a restriction window
 * whether to show that label, and shows the restriction in whole seconds.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.errorlog.NetworkHolder
import app.resources.ResourceLayouts
import app.resources.ResourceStrings
import app.resources.ViewIds
import com.naver.ads.inspector.deviceevent.NetworkType
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import java.text.MessageFormat

class OutStreamVideoView : FrameLayout {

    internal val playback: OutStreamVideoAdPlayback
    private val autoPlayNotice: TextView

    @JvmOverloads
    constructor(context: Context, useClickableControlView: Boolean = false) : super(context) {
        val layoutRes = if (useClickableControlView) {
            ResourceLayouts.gfp__ad__out_stream_video_view_for_clickable
        } else {
            ResourceLayouts.gfp__ad__out_stream_video_view
        }
        // Inflating with this as the root adds the layout's views to this FrameLayout, so the
        // findViewById lookups below find them.
        View.inflate(context, layoutRes, this)
        isFocusable = true
        playback = findViewById(ViewIds.gfp__ad__video_ad_playback)
        autoPlayNotice = findViewById(ViewIds.auto_play_notice)
    }


    /**
     * The notice shows only when all five conditions hold. Example: cellular, restriction 3000,
     * current 1200, playWhenReady true shows "3" (3000 / 1000). Restriction 1500 shows "1",
     * because integer division truncates. A current time of 3000, or Wi-Fi, hides it.
     */
    fun updateAutoPlayNotice(playbackRestrictionMillis: Int, currentTimeMillis: Long, playWhenReady: Boolean) {
        // The network type is read while holding NetworkHolder.LOCK.
        val networkType = synchronized(NetworkHolder.LOCK) { NetworkHolder.networkType }
        // Int.MAX_VALUE is excluded explicitly, so that value never shows the notice.
        val shouldShowRestrictionNotice = NetworkType.NETWORK_TYPE_WIFI != networkType &&
            playbackRestrictionMillis > 0 &&
            Int.MAX_VALUE != playbackRestrictionMillis &&
            playbackRestrictionMillis > currentTimeMillis &&
            playWhenReady

        if (shouldShowRestrictionNotice) {
            autoPlayNotice.visibility = VISIBLE
            autoPlayNotice.text = MessageFormat.format(
                resources.getString(ResourceStrings.gfp__ad__out_stream_video_auto_play_with_time_restriction),
                playbackRestrictionMillis / 1000
            )
        } else {
            // The text is cleared as well as hidden, so no stale seconds value remains.
            autoPlayNotice.visibility = GONE
            autoPlayNotice.text = ""
        }
    }

    fun getPlayback(): OutStreamVideoAdPlayback {
        return playback
    }

    fun getAutoPlayNotice(): TextView {
        return autoPlayNotice
    }

    fun release() {}
}
