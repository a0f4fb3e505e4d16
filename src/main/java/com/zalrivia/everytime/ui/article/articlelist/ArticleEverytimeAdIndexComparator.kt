/*
 * Sorts ads by ascending index by passing each side's index to compareValues.
 */
package com.zalrivia.everytime.ui.article.articlelist

import com.norteto.data.ad.model.ArticleEverytimeAd

/**
 * 게시글 광고 인덱스 비교자
 */
class ArticleEverytimeAdIndexComparator: Comparator<ArticleEverytimeAd> {

    override fun compare(left: ArticleEverytimeAd, right: ArticleEverytimeAd): Int {
        return compareValues(left.index, right.index)
    }

}
