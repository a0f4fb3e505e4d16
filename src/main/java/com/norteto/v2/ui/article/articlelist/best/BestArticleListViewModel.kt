/*
 * Serves best articles by half-year season. A lazy list of season ids is built from the current
 * date and supplies both the tab categories and the ids sent to ArticleRepository, with a null
 * category falling back to the newest season. The init block loads that season when the view model
 * is constructed.
 */
package com.norteto.v2.ui.article.articlelist.best

import com.norteto.v2.R
import com.norteto.v2.data.model.ArticleList
import com.norteto.v2.data.model.BoardInfo
import com.norteto.v2.data.model.common.HtmlString
import com.norteto.v2.data.repository.AdRepository
import com.norteto.v2.data.repository.ArticleRepository
import com.norteto.v2.data.repository.XmlArticleRepository
import com.norteto.v2.ui.article.articlelist.ArticleHeaderListItem
import com.norteto.v2.ui.article.articlelist.BaseArticleListViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import provider.ResourceProvider
import java.util.Calendar
import javax.inject.Inject

@HiltViewModel
class BestArticleListViewModel @Inject constructor(
    private val articleRepository2: ArticleRepository,
    resourcesProvider: ResourceProvider,
    articleRepository: XmlArticleRepository,
    adRepository: AdRepository,
) : BaseArticleListViewModel(resourcesProvider, adRepository, articleRepository) {
    // Seasons (year * 10 + half) from the current half-year back to the first half of 2018
    private val seasonList = lazy {
        val list = ArrayList<Int>()
        val instance = Calendar.getInstance()

        var year = instance[Calendar.YEAR]
        var half = 2
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, and January to June mean the
        // first half.
        if (instance[Calendar.MONTH] + 1 <= 6) half--

        if (year >= 2018) {
            // Each pass adds one season, stepping from half 2 to half 1 in the same year, then to
            // half 2 of the year before. Starting at year 2024, half 1, this yields 20241, 20232,
            // 20231 and so on down to 20181, and it stops once year reaches 2017.
            while (year != 2017) {
                list.add(year * 10 + half)
                if (half == 2) {
                    half--
                    continue
                }
                year--
                half = 2
            }
        }

        list
    }

    init {
        load(seasonList.value.first().toLong())
    }

    override fun defaultCategories(): List<BoardInfo.Category> =
        seasonList.value.map {
            // Takes the two digits before the half digit, so 20232 gives "23".
            val season = it.toString().substring(it.toString().length - 3, it.toString().length - 1)
            // Even ids end in half 2 and use the year label, while odd ids use the month label.
            val text = if (it % 2 == 0) {
                HtmlString.from(resources.getString(R.string.article_BestTab_year, season))
            } else {
                HtmlString.from(resources.getString(R.string.article_BestTab_month, season))
            }
            BoardInfo.Category(
                id = it.toLong(), name = text
            )
        }

    override suspend fun fetchArticleList(categoryId: Long?): ArticleList =
        articleRepository2.getBestArticleList(categoryId?.toInt() ?: seasonList.value.first())

    override suspend fun fetchArticleListAfter(categoryId: Long?, offset: Long?): ArticleList =
        articleRepository2.getBestArticleList(categoryId?.toInt() ?: seasonList.value.first(), offset)

    override fun defaultHeaderItems(): List<ArticleHeaderListItem> = listOf(
        ArticleHeaderListItem.BestNoticeItem,
        ArticleHeaderListItem.DividerItem
    )
}
