package com.naver.ads.video.vast.raw

import android.os.Parcelable

// Written from its implementation (InteractiveCreativeFileImpl.kt): the members that implementation overrides.
interface InteractiveCreativeFile : Parcelable {
    val type: String?

    val apiFramework: String?

    val variableDuration: Boolean?

    val uri: String?
}

