/*
 * Runs article search for an optional board and mixes keyword ads into the results.
 * loadArticleList fetches keyword ads and the first result page in parallel, stores the ads in
 * keywordAds for transformListItems to interleave, and emits SearchListEvent values on listFlow. A
 * separate search ad is fetched once in init and sent as AdLoaded at most once, whether it arrives
 * during a refresh or at the next non-empty load. searchKeyword must be set before loading,
 * because every request reads it.
 */
package com.norteto.v2.ui.article.articlelist.search

import androidx.lifecycle.viewModelScope
import com.norteto.shared.data.handle
import com.norteto.v2.data.model.ArticleList
import com.norteto.v2.data.model.EverytimeAd
import com.norteto.v2.data.model.KeywordAd
import com.norteto.v2.data.model.KeywordAdInfo
import com.norteto.v2.data.model.NaverKeywordAdResult
import com.norteto.v2.data.model.SearchAd
import com.norteto.v2.data.repository.AdRepository
import com.norteto.v2.data.repository.ArticleRepository
import com.norteto.v2.data.repository.XmlArticleRepository
import com.norteto.v2.ui.article.articlelist.ArticleListItem
import com.norteto.v2.ui.article.articlelist.BaseArticleListViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import resources.ResourcesProvider
import java.util.UUID

class SearchArticleListViewModel @AssistedInject constructor(
    @Assisted private val boardId: Long?,
    adRepository: AdRepository,
    resourcesProvider: ResourcesProvider,
    xmlArticleRepository: XmlArticleRepository,
    private val articleRepository: ArticleRepository,
): BaseArticleListViewModel(resourcesProvider, adRepository, xmlArticleRepository) {
    /**
     * Has no replay, so events emitted before a collector subscribes are not delivered.
     */
    private val _listEvents = MutableSharedFlow<SearchListEvent>()
    val listFlow = _listEvents.asSharedFlow()

    var searchKeyword = ""
    private var searchAdvertisement: SearchAd.Advertisement? = null
    /**
     * Cleared after the search ad is emitted or found absent, so AdLoaded goes out at most once
     * per view model.
     */
    private var shouldShowAd = true

    /**
     * A null or empty value makes transformListItems return the list unchanged.
     */
    private var keywordAds: List<KeywordAd>? = null

    init {
        viewModelScope.launch {
            adRepository.getSearchAdInfo().handle({ res ->
                val ad = res.ad
                if (ad != null) {
                    searchAdvertisement = ad
                    // If the ad arrives while a refresh is running, it is emitted here; otherwise
                    // loadArticleList emits it after its Refresh event.
                    if (shouldShowAd && uiState.value.isRefreshing) {
                        viewModelScope.launch {
                            _listEvents.emit(SearchListEvent.AdLoaded(ad))
                            shouldShowAd = false
                        }
                    }
                } else {
                    shouldShowAd = false // 광고가 없으면 이후에 표시하지 않음.
                }
            })
        }
    }

    @AssistedFactory
    interface SearchArticleListViewModelFactory {
        fun create(boardId: Long?): SearchArticleListViewModel
    }

    private suspend fun getKeywordAdInfo(): List<KeywordAd> {
        val res = adRepository.getKeywordAdInfo(
            query = searchKeyword,
            adUnitId = "et_search_keyword"
        )

        // Everytime ads are added before Naver ads, and transformListItems places them by that
        // index order.
        val ads = mutableListOf<KeywordAd>()

        // 에브리타임 키워드 광고 처리
        if (res.adPlatforms.contains("everytime") && res.everytimeAd != null) {
            ads.add(res.everytimeAd)
        }

        // 네이버 검색 광고 처리
        if (res.adPlatforms.contains("naver")) {
            try {
                val naverAdRes = adRepository.getNaverKeywordAd(
                    traceId = UUID.randomUUID().toString(),
                    adUnitId = "m_everytimekr.ch1",
                    leftCharacters = 6,
                    query = searchKeyword
                )
                // When Naver returns no ads, the list holds only the Everytime ad, if any, and no
                // fill is reported.
                val naverAds = naverAdRes.ads ?: return ads
                adRepository.adFillKeyword(adUnitId = searchKeyword, leftCharacters = 6, fillSize = naverAds.size)
                ads.addAll(naverAds)
            } catch (e: Exception) {
                // ignore
            }
        }
        return ads
    }

    override fun transformListItems(list: ArrayList<ArticleListItem>): List<ArticleListItem> {
        if (list.isEmpty()) return emptyList()

        if (keywordAds.isNullOrEmpty())
            return list

        val result = mutableListOf<ArticleListItem>()
        // Counts every item added, ads included, not only articles.
        var articleCount = 0
        val postCount = list.count { item -> item is ArticleListItem.ArticleItem }

        // 10개 간격으로 키워드 광고를 삽입 (위치는 게시글 수만큼 밀어서 계산)
        list.forEach { item ->
            val current = articleCount + postCount
            // Worked example: 20 articles give postCount 20, so the first item has current 20 and
            // adIndex 2. An ad is inserted only if at least 3 ads exist, and the next check comes
            // 10 items later, at adIndex 3.
            val adIndex = current / 10

            if (adIndex < (keywordAds?.size ?: 0) && current % 10 == 0) {
                // Ad types other than the two matched here are skipped and take no slot.
                when (val ad = keywordAds!![adIndex]) {
                    is NaverKeywordAdResult.Ad -> result += ArticleListItem.AdItem.NaverKeywordAdItem(ad)
                    is KeywordAdInfo.EverytimeKeywordAd -> result += ArticleListItem.AdItem.NativeAdItem(
                        adUnitId = "et_search_keyword",
                        ad = ad as EverytimeAd
                    )
                }
            }

            result += item
            articleCount++
        }

        return result
    }

    override suspend fun loadArticleList(startArticleId: Long?): ArticleList {
        // Cleared first so the previous search's ads are not applied while the new ones load.
        keywordAds = null
        val keywordAdJob = viewModelScope.async { getKeywordAdInfo() }
        val articleListJob = viewModelScope.async { articleRepository.getSearchArticleList(searchKeyword, boardId) }

        // A keyword ad failure becomes null and the list shows no ads, but a failure in the
        // article request propagates from its await.
        keywordAds = try { keywordAdJob.await() } catch (e: Exception) { null }
        val articleList = articleListJob.await()

        // 게시글이 없으면 refresh를 보내지 않음
        if (articleList.articles.isEmpty()) {
            // At most three keyword ads are sent for the header, or null if the ad lookup failed.
            _listEvents.emit(SearchListEvent.HeaderUpdated(keywordAds?.take(3)))
            return articleList
        }

        _listEvents.emit(SearchListEvent.Refresh)

        val localAd = searchAdvertisement
        if (shouldShowAd && localAd != null) {
            _listEvents.emit(
                SearchListEvent.AdLoaded(localAd)
            )
            shouldShowAd = false
        }
        return articleList
    }

    override suspend fun fetchArticleListAfter(startArticleId: Long?, id: Long?): ArticleList {
        // Follow-up pages use id as the cursor and reuse the keyword ads from the last full load.
        return articleRepository.getSearchArticleList(searchKeyword, boardId, id)
    }

    fun onAdPlayed(identifier: String) {
        viewModelScope.launch {
            // Reports the play under the "search" placement along with the given identifier.
            adRepository.adPlayed("search", identifier)
        }
    }
}
