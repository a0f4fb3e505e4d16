package com.naver.gfpsdk.provider

/** How a native ad was resolved: as a premium (rich) ad, as a premium ad that failed, or as a plain one. */
enum class NativeAdResolveResult(val value: String) {
    PREMIUM("P"),
    PREMIUM_BUT_FAILED("PF"),
    NOT_PREMIUM("N")
}
