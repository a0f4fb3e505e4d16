/*
 * Holds a renderable label asset with its key, optional link, text and optional theme and style,
 * and turns it into a text option for display.
 */
package com.naver.gfpsdk.internal.provider

import ads.DefaultLabelOption
import ads2.TextAssetWithOption
import ads2.ThemeProvider
import com.naver.gfpsdk.internal.AdComponent
import com.naver.gfpsdk.internal.NativeData

data class LabelResource(
    override val key: String,
    override val link: NativeData.Link?,
    val text: String,
    val theme: ThemeProvider? = null,
    val style: AdComponent.LabelStyle? = null
) : RenderableAd {

    /** The label's text (templates and renderers read it as value). */
    val value: String get() = text

    /**
     * The result is styled only when both theme and style are set; if either is missing, the
     * default option is used.
     */
    fun toLabelOption(): TextAssetWithOption =
        if (theme != null && style != null) {
            StyledLabelOption(text, theme, style)
        } else {
            DefaultLabelOption(text)
        }
}
