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
    val articleRepository: ArticleRepository,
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

    /**
     * The first load starts at construction, with no initial article.
     */
    init {
        loadArticles(isFirstFetch = true)
    }

    /**
     * HOT yields DefaultHeader, Divider, HotHeader, Divider. HOT_INFO yields only DefaultHeader
     * and Divider.
     */
    override fun getDefaultHeaderItems(): List<ArticleHeaderListItem> {
        val defaultHeaders = listOf<ArticleHeaderListItem>(ArticleHeaderListItem.DefaultHeader, ArticleHeaderListItem.Divider)
        val additionalHeader: List<ArticleHeaderListItem> = if (hotArticleType == HotArticleType.HOT) {
            listOf(ArticleHeaderListItem.HotHeader, ArticleHeaderListItem.Divider)
        } else {
            emptyList()
        }
        return defaultHeaders + additionalHeader
    }

    /**
     * Returns the type's mode string instead of a numeric board id.
     */
    override fun getBoardId(): String {
        return hotArticleType.mode
    }

    /**
     * lastArticleId is ignored. The first page depends only on hotArticleType.
     */
    override suspend fun fetchArticleList(lastArticleId: Long?): ArticleList {
        return articleRepository.getHotArticleList(hotArticleType)
    }

    /**
     * articleId is ignored. Only pageId moves paging forward.
     */
    override suspend fun fetchArticleListPage(articleId: Long?, pageId: Long?): ArticleList {
        return articleRepository.getHotArticleList(hotArticleType, pageId)
    }
}
