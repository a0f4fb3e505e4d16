package com.naver.ads.video.vast.raw

import android.os.Parcelable
import com.naver.ads.video.vast.raw.Delivery
import com.naver.ads.video.vast.raw.MediaType

// Written from its implementation (MezzanineImpl.kt): the members that implementation overrides.
interface Mezzanine : Parcelable {
    val delivery: Delivery

    val type: String

    val width: Int

    val height: Int

    val codec: String?

    val id: String?

    val fileSize: Int?

    val mediaType: MediaType

    val uri: String?
}

