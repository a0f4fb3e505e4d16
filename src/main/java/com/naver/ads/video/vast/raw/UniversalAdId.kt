package com.naver.ads.video.vast.raw

import android.os.Parcelable

// Written from its implementation (UniversalAdIdImpl.kt): the members that implementation overrides.
interface UniversalAdId : Parcelable {
    val idRegistry: String

    val value: String
}

