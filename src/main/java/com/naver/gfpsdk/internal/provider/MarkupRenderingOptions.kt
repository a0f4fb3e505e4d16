/*
 * Carries the click handler, MRAID placement type, JS-tag flag, layout type and banner options
 * that MarkupAdProvider turns into web view options.
 */
package com.naver.gfpsdk.internal.provider

import com.naver.ads.webview.mraid.MraidPlacementType
import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.BannerViewOptions
import click.ClickHandler

data class MarkupRenderingOptions(
    override val clickHandler: ClickHandler,
    val mraidPlacementType: MraidPlacementType,
    val useJsTag: Boolean,
    val layoutType: BannerViewLayoutType,
    val bannerAdOptions: BannerViewOptions
) : RenderingOptions {
    /**
     * Prints the name MarkupAdRenderingOptions, not the class's own name.
     */
    override fun toString(): String {
        return "MarkupAdRenderingOptions(clickHandler=$clickHandler, mraidPlacementType=$mraidPlacementType, useJsTag=$useJsTag, layoutType=$layoutType, bannerAdOptions=$bannerAdOptions)"
    }
}
