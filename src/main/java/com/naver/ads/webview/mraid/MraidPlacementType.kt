package com.naver.ads.webview.mraid

/** Written from its callers: where an MRAID ad is placed (MRAID's placementType). */
enum class MraidPlacementType(val value: String) {
    INLINE("inline"),
    INTERSTITIAL("interstitial"),
}
