package com.naver.ads.internal.video

import com.naver.ads.video.VideoAdEventType

/** Hands a creative's playback milestones to whoever plays the ad; written from its callers. */
interface AdEventNotifier {
    fun interface AdEventListener {
        fun onEvent(type: VideoAdEventType)
    }
}
