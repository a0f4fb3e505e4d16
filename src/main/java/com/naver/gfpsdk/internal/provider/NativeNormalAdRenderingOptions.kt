/*
 * Options for one render by NativeNormalAdRenderer: the click handler and clickable views from
 * RenderingOptions2, plus the target GfpNativeAdView and its RichMediaConfig.
 */
package com.naver.gfpsdk.internal.provider

import android.view.View
import com.naver.gfpsdk.GfpNativeAdView
import click.ClickHandler
import ads2.RichMediaConfig as NativeAdOptions

data class NativeNormalAdRenderingOptions(
    override val clickHandler: ClickHandler,
    override val clickableViews: Map<String, View>,
    val adView: GfpNativeAdView,
    val nativeAdOptions: NativeAdOptions,
) : RenderingOptions2
