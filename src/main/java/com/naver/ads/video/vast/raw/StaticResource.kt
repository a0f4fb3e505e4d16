package com.naver.ads.video.vast.raw

import android.os.Parcelable

// Written from its implementation (MediaResource.kt) and callers: a VAST <StaticResource>.
interface StaticResource : Parcelable {
    val creativeType: String?
    val content: String?
}
