/*
 * Holds keyword ad data: platform names and an optional Everytime ad with NativeAdContent, which
 * also counts as a KeywordAd.
 */
package com.norteto.v2.data.model

data class KeywordAdInfo(
    val adPlatforms: List<String>,
    val everytimeAd: EverytimeKeywordAd?,
) {
    data class EverytimeKeywordAd(
        override val identifier: String,
        override val content: NativeAdContent,
        override val action: EverytimeAd.Action,
    ) : EverytimeAd<NativeAdContent>, KeywordAd
}
