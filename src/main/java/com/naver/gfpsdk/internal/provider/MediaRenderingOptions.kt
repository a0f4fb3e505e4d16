/*
 * Bundles what a media ad renderer needs: click handler, target view, extension options,
 * background style, theme, an optional mute view and image badge views keyed by string, empty by
 * default.
 */
package com.naver.gfpsdk.internal.provider

import android.widget.ImageView
import click.ClickHandler
import com.naver.gfpsdk.ResolvedTheme

data class MediaRenderingOptions(
    override val clickHandler: ClickHandler,
    val mediaView: NdaMediaView,
    val mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
    val mediaBackgroundType: MediaBackgroundType,
    val resolvedTheme: ResolvedTheme,
    val adMuteView: NativeAdMuteView?,
    val imageBadgeViews: Map<String, ImageView> = mapOf(),
) : RenderingOptions {

    enum class MediaBackgroundType {
        NONE, BLACK, BLUR
    }
}
