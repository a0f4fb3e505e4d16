/*
 * Groups whether to use a JS tag, the banner layout type, host parameters and resolved theme into
 * one value-compared object.
 */
package com.naver.gfpsdk.internal.provider

import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.HostParam
import com.naver.gfpsdk.ResolvedTheme

data class NdaAdWebViewRenderingOptions(
    val useJsTag: Boolean,
    val layoutType: BannerViewLayoutType,
    val hostParam: HostParam,
    val resolvedTheme: ResolvedTheme,
)
