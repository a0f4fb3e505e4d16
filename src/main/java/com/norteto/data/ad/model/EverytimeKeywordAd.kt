/*
 * Native ad that also carries the KeywordAd marker type.
 */
package com.norteto.data.ad.model

data class EverytimeKeywordAd(
    override val identifier: String,
    override val content: NativeAdContent,
    override val action: EverytimeAd.DefaultAction,
) : NativeEverytimeAd, KeywordAd
