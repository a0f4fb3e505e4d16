/*
 * Supplies the hot article list of one HotArticleType to the shared list base class. The type
 * decides the header rows, the board id string and the repository query. Article ids passed in are
 * ignored, and paging goes only by page id.
 */
package com.zalrivia.everytime.ui.article.articlelist.hot

import com.norteto.data.ad.AdRepository
import com.zalrivia.everytime.data.model.ArticleList
import com.zalrivia.everytime.data.repository.ArticleRepository
import com.zalrivia.everytime.data.repository.XmlArticleRepository
import com.zalrivia.everytime.ui.article.articlelist.ArticleHeaderListItem
import com.zalrivia.everytime.ui.article.articlelist.BaseArticleListViewModel
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.shared.ui.ResourceStringResolver
import com.zalrivia.shared.ui.TimeAgoFormatter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class HotArticleListViewModel @AssistedInject constructor(
    @Assisted val hotArticleType: HotArticleType,
    val listRepository: ArticleRepository,
    resourcesProvider: ResourceStringResolver,
    xmlArticleRepository: XmlArticleRepository,
    adRepository: AdRepository,
    dateMapper: TimeAgoFormatter,
    firebaseAnalyticsUtils: EverytimeAnalyticsUtils,
) : BaseArticleListViewModel(
    resourcesProvider,
    adRepository,
    xmlArticleRepository,
    dateMapper,
    firebaseAnalyticsUtils
) {

    @AssistedFactory
    interface Factory {
        fun create(hotArticleType: HotArticleType): HotArticleListViewModel
    }

    init {
        load(isRefresh = true)
    }

    /**
     * Rebuilt on each read. HOT gives TopHeader, Divider, HotNotice, Divider, while HOT_INFO gives
     * only TopHeader, Divider.
     */
    override val defaultHeaderItems: List<ArticleHeaderListItem> get() {
        val defaultHeaders = listOf<ArticleHeaderListItem>(ArticleHeaderListItem.TopHeaderItem, ArticleHeaderListItem.DividerItem)
        val additionalHeader: List<ArticleHeaderListItem> = if (hotArticleType == HotArticleType.HOT) {
            listOf(ArticleHeaderListItem.HotNoticeItem, ArticleHeaderListItem.DividerItem)
        } else {
            emptyList()
        }
        return defaultHeaders + additionalHeader
    }

    /**
     * Returns the mode string in place of a numeric id, for example "hotarticle" for HOT.
     */
    override fun getBoardId(): String {
        return hotArticleType.mode
    }

    override suspend fun loadArticleList(lastArticleId: Long?): ArticleList {
        // lastArticleId is not used, so this call's result does not depend on it.
        return listRepository.getHotArticleList(hotArticleType)
    }

    override suspend fun loadArticlePage(articleId: Long?, pageId: Long?): ArticleList {
        // articleId is not used, and only pageId selects what is fetched.
        return listRepository.getHotArticleList(hotArticleType, pageId)
    }
}
