/*
 * Holds the tag and playback flags for a video ad request and turns them into a VideoAdsRequest
 * for a given source. The tag is also copied into the request's extra Bundle under the key "tag".
 * Defaults are auto-play, muted and one redirect.
 */
package com.naver.gfpsdk.internal.provider

import android.os.Bundle
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest

class VideoAdsRequestOptions(
    val tag: String,
    private val adWillAutoPlay: Boolean = true,
    private val adWillPlayMuted: Boolean = true,
    private val maxRedirects: Int = 1
) {
    fun toVideoAdsRequest(source: VastRequestSource): VideoAdsRequest {
        val extras = Bundle().apply {
            putString("tag", tag)
        }

        return VideoAdsRequest(
            source = source,
            adWillAutoPlay = adWillAutoPlay,
            adWillPlayMuted = adWillPlayMuted,
            maxRedirects = maxRedirects,
            extra = extras
        )
    }
}
