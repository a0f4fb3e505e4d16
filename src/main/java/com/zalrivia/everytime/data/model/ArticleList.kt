/*
 * Groups the parsed articles and native ads, plus optional board info, last article id and
 * forbidden-keyword flag.
 */
package com.zalrivia.everytime.data.model

import com.norteto.data.ad.model.ArticleEverytimeAd

data class ArticleList(
    val nativeAds: List<ArticleEverytimeAd>,
    val articles: List<Article>,
    val boardInfo: BoardInfo?,
    val lastArticleId: Long?,
    val isForbiddenKeyword: Boolean?
)
