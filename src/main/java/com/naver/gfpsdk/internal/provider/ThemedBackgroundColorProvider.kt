/*
 * Picks an ad background color: the default style's color, replaced by the dark style's color when
 * the resolved theme is dark. Any exception yields null.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import com.naver.gfpsdk.internal.Style
import ads2.AdStyleOption
import ads2.ThemeProvider
import ads2.ThemeUtils
import util.toColorIntOrNull

class ThemedBackgroundColorProvider(
    private val theme: ThemeProvider?,
    private val style: Style?
) : AdStyleOption {

    override fun getBackgroundColor(context: Context): Int? {
        return runCatching {
            var bgColor = style?.defaultStyle?.bgColor?.toColorIntOrNull()

            val resolvedTheme = theme?.resolvedTheme
            if (resolvedTheme != null && ThemeUtils.isDarkTheme(context, resolvedTheme)) {
                // A dark color that is present but does not parse sets bgColor to null rather than
                // keeping the default.
                style?.darkStyle?.bgColor?.let { bgColor = it.toColorIntOrNull() }
            }
            bgColor
        }.getOrNull()
    }
}
