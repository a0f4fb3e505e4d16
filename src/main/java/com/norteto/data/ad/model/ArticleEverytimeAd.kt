/*
 * Native ad content and default action, plus an index and a list of platform strings.
 */
package com.norteto.data.ad.model

data class ArticleEverytimeAd(
    val index: Int,
    val platforms: List<String>,
    override val identifier: String,
    override val content: NativeAdContent,
    override val action: EverytimeAd.DefaultAction,
) : NativeEverytimeAd
