/*
 * Pairs platform strings with a keyword ad that may be null.
 */
package com.norteto.data.ad.model

data class KeywordAdInfo(
    val adPlatforms: List<String>,
    val everytimeAd: EverytimeKeywordAd?,
)
