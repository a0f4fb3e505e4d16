/*
 * Label text with a default style and a dark style; each color getter checks whether the theme
 * resolves to dark for the given context and chooses between them.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import com.naver.gfpsdk.internal.AdComponent
import ads2.TextAssetWithOption
import ads2.ThemeProvider
import ads2.ThemeUtils

data class StyledLabelOption(
    override val text: String,
    val theme: ThemeProvider,
    val style: AdComponent.LabelStyle,
) : TextAssetWithOption {
    override val highlightedBgColor: Int? = style.defaultStyle?.bgColor
    /**
     * The dark background falls back to the default background when the dark style or its color is
     * missing.
     */
    override val highlightedBgColorInDarkTheme: Int? = style.darkStyle?.bgColor ?: highlightedBgColor

    /**
     * Uses the same fallback: in a dark theme, a missing dark color keeps the default color, which
     * may itself be null.
     */
    fun getTextColor(context: Context): Int? {
        var color = style.defaultStyle?.textColor
        if (ThemeUtils.isDarkTheme(context, theme.getResolvedTheme())) {
            color = style.darkStyle?.textColor ?: color
        }
        return color
    }

    override fun getHighlightedBgColor(context: Context): Int? =
        when (ThemeUtils.isDarkTheme(context, theme.getResolvedTheme())) {
            true -> highlightedBgColorInDarkTheme
            false -> highlightedBgColor
        }
}
