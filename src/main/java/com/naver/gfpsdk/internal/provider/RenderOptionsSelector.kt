/*
 * Picks the StyleRecord for a native ad from the extension's style. There is no result without an
 * extension style. A PREMIUM result that has a rich style uses the rich style's variants, and
 * every other case uses the plain style's. In both cases a dark theme prefers the dark variant and
 * falls back to the default one when no dark variant is set.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import com.naver.gfpsdk.internal.NativeData
import com.naver.gfpsdk.internal.StyleRecord
import com.naver.gfpsdk.provider.NativeAdResolveResult
import ads2.ThemeProvider
import ads2.ThemeUtils

class RenderOptionsSelector(
    private val extension: NativeData.Extension?,
    private val theme: ThemeProvider,
    private val resolveResult: NativeAdResolveResult,
) {
    fun selectRenderOptions(context: Context): StyleRecord? {
        val style = extension?.style ?: return null
        if (resolveResult == NativeAdResolveResult.PREMIUM) {
            // Falls back to the regular style when no rich style is set
            style.richStyle?.let {
                return if (ThemeUtils.isDarkTheme(context, theme.resolvedTheme)) {
                    // The rich style returns here, so the plain style is never consulted when the
                    // rich style exists.
                    it.darkStyle ?: it.defaultStyle
                } else {
                    it.defaultStyle
                }
            }
        }
        return if (ThemeUtils.isDarkTheme(context, theme.resolvedTheme)) {
            style.darkStyle ?: style.defaultStyle
        } else {
            style.defaultStyle
        }
    }
}
