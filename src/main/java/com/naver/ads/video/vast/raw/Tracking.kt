package com.naver.ads.video.vast.raw

import android.os.Parcelable
import com.naver.ads.video.vast.raw.VastEvent

// Written from its implementation (TrackingImpl.kt): the members that implementation overrides.
interface Tracking : Parcelable {
    val event: VastEvent

    val offset: String?

    val url: String
}

