package com.naver.gfpsdk.provider

import com.naver.gfpsdk.GfpNativeSimpleAdView
import com.naver.gfpsdk.SimpleAdOptions

/**
 * 네이티브 심플 광고를 추적 및 상호작용하는 추상 클래스
 */
abstract class NativeSimpleAdTracker(
    val nativeSimpleAdOptions: SimpleAdOptions
) {
    /**
     * Subclasses start tracking adView here, and untrackView undoes it.
     */
    abstract fun trackView(adView: GfpNativeSimpleAdView)

    abstract fun untrackView(adView: GfpNativeSimpleAdView)
}
