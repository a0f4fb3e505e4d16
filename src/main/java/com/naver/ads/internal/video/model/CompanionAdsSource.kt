package com.naver.ads.internal.video.model

import com.naver.ads.video.vast.ResolvedCompanion

/** Written from its callers: a VAST <CompanionAds> element (CompanionAds implements it). */
interface CompanionAdsSource {
    val required: ResolvedCompanion.Required?
}
