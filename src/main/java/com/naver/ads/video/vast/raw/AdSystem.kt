package com.naver.ads.video.vast.raw

import android.os.Parcelable

// Written from its implementation (AdSystemImpl.kt): the members that implementation overrides.
interface AdSystem : Parcelable {
    val version: String?

    val adServerName: String?
}

