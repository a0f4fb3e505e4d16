/*
 * Holds a keyword ad response in which the list and every ad field may be null, and each defaults
 * to null.
 */
package com.norteto.data.ad.model

data class NaverKeywordAdResult(
        val ads: List<Ad>? = null
) {
    /**
     * Each ad can also be used as a KeywordAd.
     */
    data class Ad(
            val displayUrl: String? = null,
            val clickUrl: String? = null,
            val description: String? = null,
            val imageExtension: ImageExtension? = null,
            val headline: String? = null
    ): KeywordAd {
        data class ImageExtension(
                val imageUrl: String? = null
        )
    }
}
