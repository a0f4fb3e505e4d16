/*
 * Pairs an event type with the selected ad it concerns, which may be null, and a string map of
 * extra event data.
 */
package com.naver.ads.internal.video

import ads.video.player.VideoAdEvent
import com.naver.ads.video.VideoAdEventType
import com.naver.ads.video.vast.SelectedAd

internal data class VideoAdEventImpl(
    private val eventAd: SelectedAd?,
    private val eventType: VideoAdEventType,
    val adData: Map<String, String>,
) : VideoAdEvent {
    override fun getAd(): SelectedAd? = eventAd

    override fun getType(): VideoAdEventType = eventType
}
