package com.naver.ads.video.vast.raw

import android.os.Parcelable

// Written from its implementation (VastAdvertiser.kt): the members that implementation overrides.
interface Advertiser : Parcelable {
    val id: String?

    val name: String?
}

