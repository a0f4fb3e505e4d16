/*
 * Takes the click handler and optional media view for a full-screen ad and turns them into either
 * media or markup rendering options. Every other setting is fixed, so callers only choose which
 * path to render.
 */
package com.naver.gfpsdk.internal.provider

import click.ClickHandler
import com.naver.ads.webview.mraid.MraidPlacementType
import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.BannerViewOptions
import com.naver.gfpsdk.ResolvedTheme
import validation.Validate

data class FullScreenAdRenderingOptions(
    override val clickHandler: ClickHandler,
    val mediaView: NdaMediaView?
) : RenderingOptions {

    /**
     * mediaView is required here and checked through Validate.checkNotNull. The system theme, a
     * black background and no mute view are always used.
     */
    fun toRenderingOptions(): MediaRenderingOptions {
        return MediaRenderingOptions(
            clickHandler,
            Validate.checkNotNull(mediaView, "MediaView is null on FullScreenAd Layout"),
            MediaExtensionRenderingOptions(ResolvedTheme.SYSTEM),
            MediaRenderingOptions.MediaBackgroundType.BLACK,
            ResolvedTheme.SYSTEM,
            null
        )
    }

    fun toBannerOptions(): MarkupRenderingOptions {
        return MarkupRenderingOptions(
            clickHandler,
            MraidPlacementType.INLINE,
            false,
            BannerViewLayoutType.FLUID,
            BannerViewOptions.Builder().build()
        )
    }
}
