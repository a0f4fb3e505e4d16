/*
 * Checks and clears the views of a native ad for NativeNormalApi. trackView calls validateViews,
 * which throws on bad input; untrackView calls clearViews. Subclasses may override either method
 * to add provider-specific steps.
 */
package com.naver.gfpsdk.provider

import ads2.RichMediaConfig
import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import com.naver.gfpsdk.GfpNativeAdView
import validation.Validate

abstract class NativeNormalAdTracker(val nativeAdOptions: RichMediaConfig) {

    open fun validateViews(adView: GfpNativeAdView, clickableViews: Map<String, View>) {
        Validate.checkNotNull(adView.context, "Context is null.")

        Validate.checkNotNull(clickableViews, "Clickable views must not be null.")
        // An empty map fails the require and throws IllegalArgumentException. NativeNormalApi
        // catches it and reports it as an API error.
        require(clickableViews.isNotEmpty()) { "Clickable views is empty." }

        // When the rich media option is disabled, the ad view must not contain a media view.
        if (!nativeAdOptions.enabled) {
            Validate.checkState(
                "MediaView is not needed because hasMediaView is set to false.",
                adView.mediaView == null
            )
        }
    }

    open fun clearViews(adView: GfpNativeAdView) {
        // The inner ad view is the first descendant group tagged with innerAdViewTag.
        val childView = adView.descendants.firstOrNull {
            it is ViewGroup && it.tag == innerAdViewTag
        } as ViewGroup?
        if (childView != null) {
            // The group is emptied first and then detached from the ad view.
            childView.removeAllViews()
            adView.removeView(childView)
        }
        // The container, ad choices and media views stay attached but lose their children.
        adView.containerLayout.removeAllViews()
        adView.adChoicesView?.removeAllViews()
        adView.mediaView?.removeAllViews()
    }

    companion object {
        const val innerAdViewTag = "gfp__ad__inner_ad_view"
    }
}
