package com.naver.ads.video.vast.raw

import android.os.Parcelable
import com.naver.ads.video.vast.raw.Delivery
import com.naver.ads.video.vast.raw.MediaType

// Written from its implementation (MediaFileImpl.kt): the members that implementation overrides.
interface MediaFile : Parcelable {
    val delivery: Delivery?

    val type: String

    val width: Int

    val height: Int

    val bitrate: Int

    val uri: String
}

