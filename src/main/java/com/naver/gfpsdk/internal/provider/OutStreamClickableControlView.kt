/*
 * Video control view for out-stream ads in which a tap fires an ad click instead of toggling the
 * controls. Its onClick dispatches RewardVideoEvent.Click through EventDispatcher, with this view
 * as the source. The nested Factory builds it from the clickable control layout, so the player can
 * create it from a Context alone.
 */
package com.naver.gfpsdk.internal.provider

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import events.EventDispatcher
import uielement.AdEventProvider as PlayerEvent
import events.RewardVideoEvent
import app.resources.ResourceLayouts
import com.naver.ads.video.player.ResolvedAdViewGroup

@SuppressLint("ViewConstructor")
internal class OutStreamClickableControlView(
    context: Context,
    controlLayout: Int,
) : AbstractVideoControlView(context, controlLayout) {

    override fun dispatchEvent(event: PlayerEvent) {
        EventDispatcher.dispatch(this, event)
    }

    /**
     * Every tap sends the same Click event, whatever the playback state.
     */
    override fun onClick(v: View?) {
        dispatchEvent(RewardVideoEvent.Click)
    }

    class Factory : ResolvedAdViewGroup.Factory {
        private val layoutResId = ResourceLayouts.gfp__ad__out_stream_video_control_view_for_clickable

        override fun create(context: Context): ResolvedAdViewGroup {
            return OutStreamClickableControlView(context = context, controlLayout = layoutResId)
        }
    }
}
