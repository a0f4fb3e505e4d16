package com.naver.ads.video.vast.raw

import android.os.Parcelable

// Written from its implementation (VastViewableImpression.kt): the members that implementation overrides.
interface ViewableImpression : Parcelable {
    val viewable: List<String>

    val notViewable: List<String>

    val viewUndetermined: List<String>
}

