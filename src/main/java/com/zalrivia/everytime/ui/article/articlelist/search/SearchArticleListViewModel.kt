/*
 * Runs keyword searches over articles, optionally limited to one board, and turns the results into
 * list items mixed with ads. At creation it fetches a single media ad; each first-page load then
 * fetches keyword ads and search results concurrently. The load also pushes view states to the
 * screen through a shared flow. showAd, advertisement and keywordAds are shared between the init
 * block, the load methods and the list filter. keyword must be set before loadArticles is called,
 * and clearSearchState should run first when the keyword changes.
 */
package com.zalrivia.everytime.ui.article.articlelist.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.norteto.data.ad.AdRepository
import com.norteto.data.ad.model.EverytimeKeywordAd
import com.norteto.data.ad.model.KeywordAd
import com.norteto.data.ad.model.NativeEverytimeAd
import com.norteto.data.ad.model.NaverKeywordAdResult
import com.norteto.data.ad.model.SearchAd
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.ArticleList
import com.zalrivia.everytime.data.repository.ArticleRepository
import com.zalrivia.everytime.data.repository.XmlArticleRepository
import com.zalrivia.everytime.ui.article.articlelist.ArticleListItem
import com.zalrivia.everytime.ui.article.articlelist.BaseArticleListViewModel
import com.zalrivia.everytime.util.AppEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.shared.ui.ResourceStringResolver
import com.zalrivia.shared.ui.TimeAgoFormatter
import com.zalrivia.shared.ui.util.getMutableData
import com.zalrivia.shared.ui.util.getStateData
import com.zalrivia.shared.ui.util.UiState
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.util.UUID

class SearchArticleListViewModel(
    savedStateHandle: SavedStateHandle,
    adRepository: AdRepository,
    resourcesProvider: ResourceStringResolver,
    xmlArticleRepository: XmlArticleRepository,
    dateMapper: TimeAgoFormatter,
    private val listRepository: ArticleRepository,
    firebaseAnalyticsUtils: EverytimeAnalyticsUtils,
) : BaseArticleListViewModel(
    resourcesProvider,
    adRepository,
    xmlArticleRepository,
    dateMapper,
    firebaseAnalyticsUtils,
) {
    /**
     * Either value may be null when the saved state lacks it; boardId is passed to both repository
     * calls and the analytics event, and boardChannel is logged only.
     */
    val boardId = savedStateHandle.get<Long>("search_board_id")
    val boardChannel = savedStateHandle.get<String>("search_board_channel")

    /**
     * With no replay or buffer, an event emitted while nothing is collecting is lost, and emit
     * suspends until current collectors take it.
     */
    private val _eventFlow = MutableSharedFlow<SearchViewState>()
    val stateFlow = _eventFlow.asSharedFlow()

    /**
     * Keeps the media ad to at most one display per view model; also cleared when the server
     * returns no ad, so loads never try to show one.
     */
    private var showAd = true
    private var advertisement: SearchAd.Advertisement? = null
    private var keywordAds: List<KeywordAd>? = null

    var keyword = ""

    init {
        // The ad request races the first search: if results already exist, the ad is emitted here,
        // otherwise loadArticleList emits it once results arrive.
        viewModelScope.launch {
            adRepository
                .getSearchAdInfo()
                .handle(onSuccess = {
                    val ad = it.ad

                    if (ad != null) {
                        advertisement = ad
                        if (showAd && uiState(null).getStateData() != null) {
                            viewModelScope.launch {
                                _eventFlow.emit(SearchViewState.MediaAdResult(ad))
                                // Set only after emit returns, so the flag stays true while
                                // delivery is suspended.
                                showAd = false
                            }
                        }
                    } else {
                        showAd = false
                    }
                })
        }
    }

    /** Drops the previous keyword's results (and any load still running) before a new search. */
    fun clearSearchState() {
        // The search list is stored under the null key, so this cancels its running load and shows
        // loading instead of the old keyword's rows.
        loadJobs.remove(null)?.cancel()
        _articleListItems[null]?.value = UiState.Loading
    }

    /** Searches the current keyword from its first page. */
    fun loadArticles() = load(isRefresh = true)

    fun onAdPlayed(identifier: String) {
        viewModelScope.launch {
            adRepository.adPlayed("search", identifier)
        }
    }

    /**
     * Everytime's ad, if listed, goes first, followed by up to 6 Naver ads; fill is reported as 6
     * requested against the count returned. Only onSuccess branches are given, so a failed call
     * just contributes nothing.
     */
    suspend fun getKeywordAdInfo(): List<KeywordAd>? {
        val result = ArrayList<KeywordAd>()
        adRepository
            .getKeywordAdInfo(keyword, "et_search_keyword")
            .handle(onSuccess = { info ->
                if (info.adPlatforms.contains("everytime")) {
                    info.everytimeAd?.let { result.add(it) }
                }

                if (info.adPlatforms.contains("naver")) {
                    adRepository
                        .getNaverKeywordAd(
                            requestId = UUID.randomUUID().toString(),
                            channel = "NAVER_PLACEMENT_ID",
                            pageSize = 6,
                            query = keyword,
                        )
                        .handle(onSuccess = { naverResult ->
                            naverResult.ads?.let { ads ->
                                adRepository.adFillKeyword(
                                    keyword,
                                    6,
                                    ads.size,
                                )
                                result.addAll(ads)
                            }
                        })
                }
            })
        // No ads at all comes back as null rather than an empty list.
        return result.ifEmpty { null }
    }

    override fun filterArticles(items: ArrayList<ArticleListItem>): List<ArticleListItem> {
        var result: List<ArticleListItem> = items

        val currentKeywordAds = keywordAds
        // An empty page gets no ads.
        if (items.isEmpty()) {
            result = emptyList()
        } else {
            if (!currentKeywordAds.isNullOrEmpty()) {
                @Suppress("UNCHECKED_CAST")
                val articles =
                    (_articleListItems.get(null)?.getMutableData() as List<ArticleListItem>?)
                        ?: emptyList()
                // Counts only article rows already in the list, so ad rows inserted earlier do not
                // shift the positions.
                val articleAdCount = articles.count {
                    it is ArticleListItem.ArticleItem
                }

                val itemsWithAds = mutableListOf<ArticleListItem>()

                // A keyword ad is placed before every 10th item, counting items already shown
                items.forEachIndexed { i, item ->
                    val index = i + articleAdCount
                    // Example: with 3 keyword ads, 15 articles already shown and a 20-item page,
                    // i=5 gives index 20, but 20/10=2 is not below 3 minus 1 ads left? No: 2 is
                    // below 3, so ad 2 goes before that item; i=15 gives index 30, and 3 is not
                    // below 3, so no ad.
                    if (index / 10 < currentKeywordAds.size && index % 10 == 0) {
                        val keywordAd = currentKeywordAds[(index / 10)]
                        if (keywordAd is NaverKeywordAdResult.Ad) {
                            itemsWithAds.add(
                                ArticleListItem.AdItem.NaverKeywordAdItem(keywordAd),
                            )
                        } else {
                            if (keywordAd is EverytimeKeywordAd) {
                                itemsWithAds.add(
                                    ArticleListItem.AdItem.NativeAdItem(
                                        index.toString(), keywordAd as NativeEverytimeAd,
                                    ),
                                )
                            }
                        }
                    }
                    // Every item is kept; an ad of neither handled type just adds no row.
                    itemsWithAds.add(item)
                }

                result = itemsWithAds
            }
        }

        return result
    }

    override suspend fun loadArticleList(page: Long?): ArticleList {
        // Cleared before awaiting, so the previous keyword's ads are not placed in the new list.
        keywordAds = null

        // Both requests start at once, so the wait is the longer of the two rather than their sum.
        val keywordAdDeferred: Deferred<List<KeywordAd>?> =
            viewModelScope.async { getKeywordAdInfo() }

        val articlesDeferred = viewModelScope.async {
            listRepository.getSearchArticleList(keyword, boardId)
        }

        keywordAds = keywordAdDeferred.await()
        val result = articlesDeferred.await()

        firebaseAnalyticsUtils.logEvent(
            AppEvent.ViewSearchResultsEvent.VIEW_SEARCH_RESULTS,
            EverytimeAnalyticsUtils.EverytimeFAParam.SearchTerm(keyword),
            EverytimeAnalyticsUtils.EverytimeFAParam.BoardId(boardId?.toString()),
            EverytimeAnalyticsUtils.EverytimeFAParam.BoardChannel(boardChannel),
        )

        if (result.articles.isEmpty()) {
            // 검색 결과 없음 보여주기
            _eventFlow.emit(SearchViewState.EmptyResult(keywordAds?.take(3)))
        } else {
            _eventFlow.emit(SearchViewState.IdleState)

            // Copied locally so the null check and the emitted value refer to the same ad.
            val currentAdvertisement = advertisement
            // 검색 결과 있음, 광고 송출
            if (showAd && currentAdvertisement != null) {
                _eventFlow.emit(SearchViewState.MediaAdResult(currentAdvertisement))
                showAd = false
            }
        }

        return result
    }

    /**
     * Later pages reuse the keyword and board with a cursor; the page argument is ignored, and no
     * ads are fetched or events emitted here.
     */
    override suspend fun loadArticlePage(page: Long?, cursor: Long?): ArticleList {
        return listRepository.getSearchArticleList(
            keyword,
            boardId,
            cursor,
        )
    }
}
