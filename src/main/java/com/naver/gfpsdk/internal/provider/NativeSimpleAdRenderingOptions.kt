/*
 * Carries the click handler, clickable views, simple ad view and simple ad options that
 * NativeSimpleAdRenderer reads while rendering.
 */
package com.naver.gfpsdk.internal.provider

import android.view.View
import com.naver.gfpsdk.GfpNativeSimpleAdView
import com.naver.gfpsdk.SimpleAdOptions
import click.ClickHandler

data class NativeSimpleAdRenderingOptions(
    override val clickHandler: ClickHandler,
    override val clickableViews: Map<String, View>,
    val adView: GfpNativeSimpleAdView,
    val nativeSimpleAdOptions: SimpleAdOptions,
) : RenderingOptions2
