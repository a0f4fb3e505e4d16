/*
 * Holds one page of an article listing together with native ads, each ad an EverytimeAd whose
 * content is NativeAdContent.
 */
package com.norteto.v2.data.model

data class ArticleList(
    val nativeAds: List<ArticleEverytimeAd>,
    val articles: List<Article>,
    val boardInfo: BoardInfo?,
    val lastArticleId: Long?,
    val isForbiddenKeyword: Boolean?
) {
    data class ArticleEverytimeAd(
        val index: Int,
        override val identifier: String,
        override val content: NativeAdContent,
        override val action: EverytimeAd.Action
    ) : EverytimeAd<NativeAdContent>
}
