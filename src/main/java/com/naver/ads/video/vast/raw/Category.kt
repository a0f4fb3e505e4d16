package com.naver.ads.video.vast.raw

import android.os.Parcelable

// Written from its implementation (CategoryImpl.kt): the members that implementation overrides.
interface Category : Parcelable {
    val authority: String

    val categoryCode: String?
}

