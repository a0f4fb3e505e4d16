/*
 * Starts and stops rendering of a simple native ad on a GfpNativeSimpleAdView. Tracking loads the
 * ad with rendering options that hold the click handler, a main-image view map and the view.
 * Untracking empties the ad-choices and media layouts and releases the renderer.
 */
package com.naver.gfpsdk.provider

import click.ClickHandler
import com.naver.gfpsdk.GfpNativeSimpleAdView
import com.naver.gfpsdk.SimpleAdOptions as NativeSimpleAdOptions
import com.naver.gfpsdk.internal.provider.NativeSimpleAd
import com.naver.gfpsdk.internal.provider.NativeSimpleAdRenderingOptions

class NdaNativeSimpleAdTracker(
    nativeSimpleAdOptions: NativeSimpleAdOptions,
    val nativeSimpleAd: NativeSimpleAd,
    val clickHandler: ClickHandler
) : NativeSimpleAdTracker(nativeSimpleAdOptions) {

    override fun trackView(adView: GfpNativeSimpleAdView) {
        with(adView) {
            // With refresh set, the whole ad view is mapped as main_image; otherwise the media
            // view is.
            val mainImageView = if (nativeSimpleAdOptions.isRefresh) this else mediaView
            val assetViewMap = mapOf("main_image" to mainImageView)

            nativeSimpleAd.loadAd(
                context,
                NativeSimpleAdRenderingOptions(
                    clickHandler,
                    assetViewMap,
                    this,
                    nativeSimpleAdOptions
                )
            )
        }
    }

    override fun untrackView(adView: GfpNativeSimpleAdView) {
        adView.adChoicesLayout.removeAllViews()
        adView.mediaView.removeAllViews()
        nativeSimpleAd.releaseRenderer()
    }
}
