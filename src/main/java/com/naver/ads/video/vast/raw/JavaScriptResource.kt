package com.naver.ads.video.vast.raw

import android.os.Parcelable

// Written from its implementation (CommentAdapter.kt): the members that implementation overrides.
interface JavaScriptResource : Parcelable {
    val apiFramework: String

    val browserOptional: Boolean

    val uri: String?
}

