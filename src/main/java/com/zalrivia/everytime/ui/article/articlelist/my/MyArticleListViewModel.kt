/*
 * Supplies the user's article, comment or scrap list to the base article-list view model, with the
 * kind fixed at creation through an assisted parameter. The base class runs the loading; this
 * class gives it header items, a board id string and two loaders, and both loaders ignore the
 * boardId argument. Loading starts as soon as the view model is constructed.
 */
package com.zalrivia.everytime.ui.article.articlelist.my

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

class MyArticleListViewModel @AssistedInject constructor(
    @Assisted private val myArticleType: MyArticleType,
    private val repository: ArticleRepository,
    resourcesProvider: ResourceStringResolver,
    adRepository: AdRepository,
    articleRepository: XmlArticleRepository,
    dateMapper: TimeAgoFormatter,
    firebaseAnalyticsUtils: EverytimeAnalyticsUtils,
) : BaseArticleListViewModel(
    resourcesProvider,
    adRepository,
    articleRepository,
    dateMapper,
    firebaseAnalyticsUtils
) {

    @AssistedFactory
    interface Factory {
        fun create(myArticleType: MyArticleType): MyArticleListViewModel
    }
    /**
     * A new list is built on each read, always with the top header followed by the bottom header.
     */
    override val defaultHeaderItems: List<ArticleHeaderListItem>
        get() = listOf(
            ArticleHeaderListItem.TopHeaderItem,
            ArticleHeaderListItem.BottomHeaderItem
        )

    /**
     * For example, SCRAP gives "myscrap".
     */
    override fun getBoardId(): String = myArticleType.mode

    override suspend fun loadArticleList(boardId: Long?): ArticleList = repository.getMyArticleList(myArticleType)

    /**
     * The page value is passed through unchanged, while the board id is ignored.
     */
    override suspend fun loadArticlePage(boardId: Long?, page: Long?): ArticleList = repository.getMyArticleList(myArticleType, page)

    /**
     * myArticleType is a constructor property, so it is already set when this first refresh
     * starts.
     */
    init { load(isRefresh = true) }
}
