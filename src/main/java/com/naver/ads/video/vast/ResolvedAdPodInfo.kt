package com.naver.ads.video.vast

import android.os.Parcelable

// Written from its implementation (ResolvedAdPodInfoImpl.kt): the members that implementation overrides.
interface ResolvedAdPodInfo : Parcelable {
    val adPosition: Int

    val totalAds: Int

    val timeOffsetMillis: Long
}

