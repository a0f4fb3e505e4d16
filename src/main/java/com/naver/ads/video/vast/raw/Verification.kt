package com.naver.ads.video.vast.raw

import android.os.Parcelable

// Written from its implementation (VerificationImpl.kt): the members that implementation overrides.
interface Verification : Parcelable {
    val vendor: String

    val javaScriptResource: JavaScriptResource?

    val verificationNotExecutedUrl: String?

    val verificationParameters: String?
}

