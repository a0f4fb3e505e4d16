package com.naver.gfpsdk.internal.provider

import com.naver.gfpsdk.ResolvedTheme

/**
 * @property richMediaRenderingOptions container for passing rich media properties to [MediaExtensionView].
 * If there are no rich media properties taking effect, it can be set as null.
 */
data class MediaExtensionRenderingOptions(
    val resolvedTheme: ResolvedTheme,
    val richMediaRenderingOptions: RichMediaRenderingOptions? = null
)
