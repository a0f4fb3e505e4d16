package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedCreative

/**
 * Written from its callers (BaseSelectedAd, LinearAd, NonLinearAdCreative): the tracking side of a
 * selected ad, which makes the tracker of the creative the ad plays.
 */
internal open class AdTrackingBase(ad: ResolvedAd) {

    fun createTracker(creative: ResolvedCreative): CreativeTracker = CreativeTracker(creative)
}
