/*
 * Wraps the ad view's assets container in a tagged inner FrameLayout when views are validated,
 * then hands the view, the clickable views and the click handler to the wrapped ad for loading;
 * clearing views releases its renderer.
 */
package com.naver.gfpsdk.provider

import android.view.View
import android.widget.FrameLayout
import click.ClickHandler
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.provider.NativeAdRenderingResult as NativeNormalAd
import com.naver.gfpsdk.internal.provider.NativeNormalAdRenderingOptions as SlotEventHandler
import ads2.RichMediaConfig as NativeAdOptions

class NdaNativeNormalAdTracker(
    nativeAdOptions: NativeAdOptions,
    private val nativeNormalAd: NativeNormalAd,
    private val clickHandler: ClickHandler
) : NativeNormalAdTracker(nativeAdOptions) {

    override fun validateViews(
        adView: GfpNativeAdView,
        clickableViews: Map<String, View>
    ) {
        super.validateViews(adView, clickableViews)

        FrameLayout(adView.context).apply {
            tag = "gfp__ad__inner_ad_view"
            // The !! throws if the ad view has no assets container; the container is detached
            // first because an Android view can have only one parent.
            adView.assetsContainer!!.let { assetContainer ->
                adView.removeView(assetContainer)
                addView(assetContainer)
            }
            adView.addView(this)
        }

        nativeNormalAd.loadAd(
            adView.context,
            SlotEventHandler(clickHandler, clickableViews, adView, nativeAdOptions)
        )
    }

    override fun clearViews(adView: GfpNativeAdView) {
        super.clearViews(adView)

        nativeNormalAd.releaseRenderer()
    }
}
