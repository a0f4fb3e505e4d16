/*
 * Pairs a list of ad platform strings with an optional splash ad.
 */
package com.norteto.data.ad.model

data class SplashAdInfo(
        val adPlatforms: List<String>,
        val everytimeAd: SplashAd?
)
