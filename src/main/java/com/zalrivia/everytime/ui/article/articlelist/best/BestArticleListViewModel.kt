/*
 * Supplies the best-article board, whose categories are semesters encoded as year times ten plus 1
 * or 2, running from the current semester back to 20181. Each category id is that code. Loading a
 * category, or a further page of it, asks the article repository for that semester's best
 * articles. The semester list is built lazily once, and construction starts the first load with
 * the newest semester.
 */
package com.zalrivia.everytime.ui.article.articlelist.best

import com.norteto.data.ad.AdRepository
import com.norteto.data.core.model.HtmlString
import com.zalrivia.everytime.data.model.ArticleList
import com.zalrivia.everytime.data.model.BoardInfo
import com.zalrivia.everytime.data.repository.ArticleRepository
import com.zalrivia.everytime.data.repository.XmlArticleRepository
import com.zalrivia.everytime.ui.article.articlelist.ArticleHeaderListItem
import com.zalrivia.everytime.ui.article.articlelist.BaseArticleListViewModel
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.shared.ui.ResourceStringResolver
import com.zalrivia.shared.ui.TimeAgoFormatter
import java.util.Calendar
import javax.inject.Inject
import app.res2.StringResources
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class BestArticleListViewModel @Inject constructor(
    private val listRepository: ArticleRepository,
    resourcesProvider: ResourceStringResolver,
    articleRepo: XmlArticleRepository,
    adRepo: AdRepository,
    dateMapper: TimeAgoFormatter,
    firebaseAnalyticsUtils: EverytimeAnalyticsUtils
) : BaseArticleListViewModel(resourcesProvider, adRepo, articleRepo, dateMapper, firebaseAnalyticsUtils) {
    // Seasons from the current one back to 20181, newest first.
    private val seasonList: List<Int> by lazy {
        mutableListOf<Int>().also { list ->
            val calendar = Calendar.getInstance()
            var year = calendar.get(Calendar.YEAR)
            if (year < 2018) return@also

            // Calendar.MONTH is zero-based, so after adding 1, July to December give semester 2
            // and January to June give semester 1.
            var semester = if (calendar.get(Calendar.MONTH) + 1 > 6) 2 else 1
            // In March 2019 this adds 20191, 20182 and 20181; year then becomes 2017 and the loop
            // ends.
            do {
                list.add(year * 10 + semester)
                if (semester == 2) {
                    semester--
                } else {
                    semester = 2
                    year--
                }
            } while (year != 2017)
        }
    }

    init { load(true, seasonList.first().toLong()) }

    override fun buildCategories(): List<BoardInfo.Category> = seasonList.map { season ->
        val seasonStr = season.toString()
        // s is the year's last two digits and r is the semester parity: 20182 gives s "18" and r
        // 0, which selects the second-half label.
        val (s, r) = seasonStr.substring(seasonStr.length - 3, seasonStr.length - 1) to season % 2
        BoardInfo.Category(
            id = season.toLong(),
            name = (if (r == 0) {
                HtmlString.from(resourcesProvider.getFormattedString(StringResources.best_board_second_half, s))
            } else {
                HtmlString.from(resourcesProvider.getFormattedString(StringResources.best_board_first_half, s))
            })
        )
    }

    /**
     * Every category page is headed by the best notice and a divider.
     */
    override val defaultHeaderItems: List<ArticleHeaderListItem>
        get() = listOf(ArticleHeaderListItem.BestNoticeItem, ArticleHeaderListItem.DividerItem)

    override fun getBoardId(): String = "bestarticle"

    override suspend fun loadArticleList(categoryId: Long?): ArticleList {
        // A null category falls back to the newest semester code.
        val bestArticleParam = categoryId?.toInt() ?: seasonList.first()
        return listRepository.getBestArticleList(bestArticleParam)
    }

    override suspend fun loadArticlePage(categoryId: Long?, pageId: Long?): ArticleList {
        val bestArticleParam = categoryId?.toInt() ?: seasonList.first()
        // Same fallback, with pageId selecting a further page.
        return listRepository.getBestArticleList(bestArticleParam, pageId)
    }

}
