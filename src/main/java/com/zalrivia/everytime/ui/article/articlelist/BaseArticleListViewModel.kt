/*
 * Backs a board's article list screen. It keeps the board, its categories and, for each category
 * id (null is the "all" category), a header-item list and an article-item list, each in a state
 * flow that a view reads through uiState. Subclasses supply the first page and later pages, and
 * load and loadMore run them in viewModelScope with one tracked job per category. Board info given
 * to applyBoardInfo sets the board, fixes the categories once and rebuilds the "all" header rows.
 * Edits and deletions then patch both the board info and every loaded list, while navigation and
 * ad requests go out as ArticleListEvent values on eventFlow.
 */
package com.zalrivia.everytime.ui.article.articlelist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.res2.R
import app.text.Analytics
import com.norteto.data.ad.AdRepository
import com.norteto.data.ad.model.EverytimeAd
import com.norteto.data.core.model.HtmlString
import com.zalrivia.everytime.data.model.Article
import com.zalrivia.everytime.data.model.ArticleList
import com.zalrivia.everytime.data.model.BoardInfo
import com.zalrivia.everytime.data.repository.XmlArticleRepository
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListViewModel
import com.zalrivia.everytime.util.AdEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.shared.ui.ResourceStringResolver
import com.zalrivia.shared.ui.TimeAgoFormatter
import com.zalrivia.shared.ui.util.UiState
import com.zalrivia.shared.ui.util.getMutableData
import com.zalrivia.shared.ui.util.getStateData
import com.zalrivia.shared.ui.util.setMutableData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Subclasses decide how pages are fetched and can override the category, header and filter hooks;
 * the remaining list, header and event logic is shared.
 */
abstract class BaseArticleListViewModel(
    val resourcesProvider: ResourceStringResolver,
    val adRepository: AdRepository,
    val articleRepository: XmlArticleRepository,
    val dateMapper: TimeAgoFormatter,
    val firebaseAnalyticsUtils: EverytimeAnalyticsUtils,
) : ViewModel() {

    /**
     * Last board info passed to applyBoardInfo, or null before any arrives. Header edits,
     * deleteArticle and the open-article events read it.
     */
    var boardInfo: BoardInfo? = null

    /**
     * Starts as Loading and gets data only from applyBoardInfo.
     */
    protected val boardState: MutableStateFlow<UiState<BoardInfo.Board>> = MutableStateFlow(UiState.Loading)
    val boardFlow: StateFlow<UiState<BoardInfo.Board>> = boardState.asStateFlow()

    /**
     * Receives data once, from whichever of initCategoriesIfNeeded or applyBoardInfo runs first;
     * both skip the write once data is present.
     */
    protected val categoryState: MutableStateFlow<UiState<List<BoardInfo.Category>>> = MutableStateFlow(UiState.Loading)
    val categoryFlow: StateFlow<UiState<List<BoardInfo.Category>>> = categoryState.asStateFlow()

    // Per-category flows are created on first access through getValue.
    internal val _articleListItems: MutableMap<Long?, MutableStateFlow<UiState<List<ArticleListItem>>>> =
        HashMap<Long?, MutableStateFlow<UiState<List<ArticleListItem>>>>().let { map ->
            map.withDefault { categoryId -> map.getOrPut(categoryId) { MutableStateFlow(UiState.Loading) } }
        }

    /**
     * Header rows per category. The "all" key (null) gets the board's notice, question and popular
     * rows from applyBoardInfo; other keys get defaultHeaderItems from initCategoriesIfNeeded.
     */
    internal val _headerListItems: MutableMap<Long?, MutableStateFlow<UiState<List<ArticleHeaderListItem>>>> =
        HashMap<Long?, MutableStateFlow<UiState<List<ArticleHeaderListItem>>>>().let { map ->
            map.withDefault { categoryId -> map.getOrPut(categoryId) { MutableStateFlow(UiState.Loading) } }
        }

    /**
     * Cached per category, so repeated getValue calls return the same combined flow. Loading
     * until the category's articles are there, whatever state its header items are in.
     */
    private val _uiState: MutableMap<Long?, Flow<UiState<Pair<List<ArticleHeaderListItem>, List<ArticleListItem>>>>> =
        HashMap<Long?, Flow<UiState<Pair<List<ArticleHeaderListItem>, List<ArticleListItem>>>>>().let { map ->
            map.withDefault(UiStateFlowFactory(map, this))
        }

    /**
     * Each call runs stateIn again and builds a new StateFlow over the cached upstream, so callers
     * should keep the result rather than calling it repeatedly.
     */
    val uiState: (categoryId: Long?) -> StateFlow<UiState<Pair<List<ArticleHeaderListItem>, List<ArticleListItem>>>> =
        { categoryId ->
            _uiState.getValue(categoryId).stateIn(viewModelScope, SharingStarted.Lazily, UiState.Loading)
        }

    /**
     * Has no replay or buffer, so an event emitted while nothing is collecting is dropped.
     */
    val eventFlow = MutableSharedFlow<ArticleListEvent>()
    val eventEmitter: SharedFlow<ArticleListEvent> = eventFlow.asSharedFlow()

    /**
     * Signals collectors after refresh has cleared the lists; like eventFlow, it keeps nothing for
     * late collectors.
     */
    private val refreshFlow = MutableSharedFlow<Unit>()
    val refreshEmitter: SharedFlow<Unit> = refreshFlow.asSharedFlow()

    /**
     * At most one job per category key: load cancels and replaces it, and loadMore starts only
     * when none is active.
     */
    internal val loadJobs: HashMap<Long?, Job> = HashMap()

    /**
     * Header rows given to every category built by initCategoriesIfNeeded.
     */
    open val defaultHeaderItems: List<ArticleHeaderListItem> get() = emptyList()

    /**
     * Hook applied to each new page after ad items are inserted; the default passes the list
     * through unchanged.
     */
    open fun filterArticles(items: ArrayList<ArticleListItem>): List<ArticleListItem> = items

    /**
     * Default is a single "all" category with id null, matching the key used for the "all" lists.
     */
    open fun buildCategories(): List<BoardInfo.Category> {
        return listOf(BoardInfo.Category(id = null, name = HtmlString.from(resourcesProvider.getString(R.string.all))))
    }

    abstract suspend fun loadArticleList(categoryId: Long?): ArticleList

    abstract suspend fun loadArticlePage(categoryId: Long?, lastArticleId: Long?): ArticleList

    /**
     * Null until the board has data.
     */
    open fun getBoardId(): String? {
        return boardFlow.getStateData()?.id?.toString()
    }

    /**
     * Used when categories don't come from board info; setting up every category's header flow
     * here also creates those flows in the map.
     */
    internal fun initCategoriesIfNeeded() {
        if (categoryFlow.getStateData() == null) {
            val categories = buildCategories()
            val headerItems = defaultHeaderItems
            categoryState.setMutableData(categories)
            for (category in categories) {
                _headerListItems.getValue(category.id).setMutableData(headerItems)
            }
        }
    }

    /**
     * Can be called again after edits; the board is only re-set when it differs by equality, and
     * categories are never replaced once set.
     */
    fun applyBoardInfo(boardInfo: BoardInfo) {
        this.boardInfo = boardInfo
        if (boardFlow.getStateData() != boardInfo.board) {
            boardState.setMutableData(boardInfo.board)
        }
        // The "all" category (id null) is placed first, ahead of the board's own categories.
        if (categoryFlow.getStateData() == null) {
            val allCategory = BoardInfo.Category(id = null, name = HtmlString.from(resourcesProvider.getString(R.string.all)))
            categoryState.setMutableData(arrayListOf(allCategory) + boardInfo.categories)
        }
        // Example: one notice, no questions and a popular article give Top, Divider, Divider,
        // NoticeSingle, Divider, PopularSingle, Space, Bottom; with none of the three the list is
        // just Top and Divider.
        val emptyHeaderItems = mutableListOf<ArticleHeaderListItem>(ArticleHeaderListItem.TopHeaderItem, ArticleHeaderListItem.DividerHeaderItem)
        // Each non-empty section gets a divider, then a single row for exactly one article or one
        // list row for several.
        if (boardInfo.noticeArticles.isNotEmpty()) {
            emptyHeaderItems.add(ArticleHeaderListItem.DividerHeaderItem)
            if (boardInfo.noticeArticles.size == 1) {
                emptyHeaderItems.add(ArticleHeaderListItem.SingleHeaderItem.NoticeSingleHeaderItem(boardInfo.noticeArticles.first()))
            } else {
                emptyHeaderItems.add(ArticleHeaderListItem.ListHeaderItem.NoticeListHeaderItem(boardInfo.noticeArticles))
            }
        }
        if (boardInfo.questionArticles.isNotEmpty()) {
            emptyHeaderItems.add(ArticleHeaderListItem.DividerHeaderItem)
            if (boardInfo.questionArticles.size == 1) {
                emptyHeaderItems.add(ArticleHeaderListItem.SingleHeaderItem.QuestionSingleHeaderItem(boardInfo.questionArticles.first()))
            } else {
                emptyHeaderItems.add(ArticleHeaderListItem.ListHeaderItem.QuestionListHeaderItem(boardInfo.questionArticles))
            }
        }
        boardInfo.popularArticle?.let { popularArticle ->
            emptyHeaderItems.add(ArticleHeaderListItem.DividerHeaderItem)
            emptyHeaderItems.add(ArticleHeaderListItem.SingleHeaderItem.PopularSingleHeaderItem(popularArticle))
        }
        // The closing Space and Bottom rows are added only when at least one section was added.
        if (boardInfo.noticeArticles.isNotEmpty() || boardInfo.questionArticles.isNotEmpty() || boardInfo.popularArticle != null) {
            emptyHeaderItems.add(ArticleHeaderListItem.SpaceHeaderItem)
            emptyHeaderItems.add(ArticleHeaderListItem.BottomHeaderItem)
        }
        // Only the "all" category's header flow is rebuilt; other categories keep their earlier
        // header rows.
        _headerListItems.getValue(null).setMutableData(emptyHeaderItems)
    }

    /**
     * With newContent set, the matching header article gets that text as its title; with null, it
     * is removed from the notice, question or popular slot. Does nothing before board info exists.
     */
    fun updateHeaderArticles(articleId: Long, newContent: String?) {
        val info = this.boardInfo ?: return
        // When newContent is null, the lambda returns null, which makes replaceHeaderArticle drop
        // the article.
        val questionArticles = info.questionArticles.replaceHeaderArticle(articleId = articleId) { oldArticle: BoardInfo.QuestionArticle ->
            oldArticle.copy(title = HtmlString.from(newContent ?: return@replaceHeaderArticle null))
        }
        val noticeArticles = info.noticeArticles.replaceHeaderArticle(articleId = articleId) { oldArticle: BoardInfo.NoticeArticle ->
            oldArticle.copy(title = HtmlString.from(newContent ?: return@replaceHeaderArticle null))
        }
        // A non-matching popular article is kept; a match becomes the new title or null.
        val popularArticle = info.popularArticle?.let { oldArticle ->
            if (oldArticle.id != articleId) {
                oldArticle
            } else if (newContent != null) {
                oldArticle.copy(title = HtmlString.from(newContent))
            } else {
                null
            }
        }
        // Re-applying rebuilds the "all" header rows from the patched lists.
        applyBoardInfo(
            info.copy(
                noticeArticles = noticeArticles,
                questionArticles = questionArticles,
                popularArticle = popularArticle
            )
        )
    }

    /**
     * Removes the article from the header sections and from every loaded category list.
     */
    fun deleteArticle(articleId: Long) {
        val boardInfo = this.boardInfo
        if (boardInfo != null) {
            // indexOfFirst gives -1 for a missing id, and takeIf turns that into null, so removeAt
            // only runs on a real index.
            val noticeIndex = boardInfo.noticeArticles.indexOfFirst { it.id == articleId }.takeIf { it >= 0 }
            val updatedNoticeArticles = boardInfo.noticeArticles.toMutableList().also { list ->
                noticeIndex?.let { list.removeAt(it) }
            }
            val questionIndex = boardInfo.questionArticles.indexOfFirst { it.id == articleId }.takeIf { it >= 0 }
            val updatedQuestionArticles = boardInfo.questionArticles.toMutableList().also { list ->
                questionIndex?.let { list.removeAt(it) }
            }
            if (noticeIndex != null || questionIndex != null) {
                applyBoardInfo(boardInfo.copy(noticeArticles = updatedNoticeArticles))
            }
        }
        // Passing null content removes the article from the notice, question and popular slots.
        updateHeaderArticles(articleId = articleId, newContent = null)
        // A transform that returns null removes the article item from each list that holds it.
        updateArticleListItems(articleId = articleId) { null }
    }

    /**
     * Any load already running for the category, including a loadMore, is cancelled first, so only
     * the newest request writes its list.
     */
    fun load(isRefresh: Boolean = false, categoryId: Long? = null) {
        loadJobs[categoryId]?.cancel()
        loadJobs[categoryId] = viewModelScope.launch {
            // Categories come with the board info (runLoad), or the default ones without it.
            val categoryStateFlow = _articleListItems.getValue(categoryId)
            // A refresh keeps the current items visible while the new page loads; a plain load
            // clears them first.
            if (!isRefresh) {
                categoryStateFlow.setMutableData(null)
            }
            // The page, its board info and the view event: the first load (from init) is the
            // refresh one.
            runLoad(categoryId, isRefresh)
        }
    }

    /**
     * Ignored while a load or loadMore for the same category is still active, which keeps two page
     * requests from appending at once.
     */
    fun loadMore(categoryId: Long?) {
        val job = loadJobs[categoryId]
        // A finished or cancelled job doesn't block a new request.
        if (job != null && job.isActive) {
            return
        }
        loadJobs[categoryId] = viewModelScope.launch {
            try {
                var lastArticleId: Long? = null
                val currentItems = _articleListItems.getValue(categoryId).getMutableData()
                // The trailing load-more item carries the cursor for the next page.
                val previousItems: List<ArticleListItem> = if (currentItems != null) {
                    // Works on a copy, so the flow's list is untouched until the merged result is
                    // written.
                    currentItems.toMutableList().also { items ->
                        val lastItem = items.lastOrNull() as? ArticleListItem.LoadMoreItem
                        // Without a trailing load-more item the cursor stays null.
                        if (lastItem != null) {
                            lastArticleId = lastItem.lastArticleId
                            items.removeLast()
                        }
                    }
                } else {
                    emptyList()
                }
                // Example: items [A1, A2, LoadMore(42)] use cursor 42, and previousItems becomes
                // [A1, A2].
                val articleList = loadArticlePage(categoryId, lastArticleId)
                val articleItems = filterArticles(buildArticleListItems(articleList)).toMutableList()
                // A page that is empty after filtering adds no load-more item, so the list ends
                // and no cursor is left for the next call.
                if (articleItems.isNotEmpty()) {
                    articleItems.add(ArticleListItem.LoadMoreItem(articleList.lastArticleId))
                }
                // Continuing the example, a three-article page yields [A1, A2, B1, B2, B3,
                // LoadMore(lastArticleId of that page)].
                _articleListItems.getValue(categoryId).setMutableData(previousItems + articleItems)
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (exception: Exception) {
                articleListErrorHandle(categoryId, exception)
            }
        }
    }

    /**
     * Runs on the main dispatcher in its own coroutine, so the caller's coroutine can end before
     * the handler runs.
     */
    internal fun articleListErrorHandle(categoryId: Long?, exception: Exception) {
        // Keeps the category's list (less its load-more item) and reports the error as an event.
        viewModelScope.launch(Dispatchers.Main) {
            // The handler object is built and then run through its invoke operator.
            ArticleListErrorHandler(this@BaseArticleListViewModel, categoryId, exception)()
        }
    }

    /**
     * Each native ad goes directly before the article at its index, and the ad's index as text is
     * used as the item key.
     */
    internal fun buildArticleListItems(articleList: ArticleList): ArrayList<ArticleListItem> {
        val items = ArrayList<ArticleListItem>()
        // Sorted with ArticleEverytimeAdIndexComparator; only the head of this queue is checked at
        // each article, and it is removed once placed.
        val adInfoList = articleList.nativeAds.sortedWith(ArticleEverytimeAdIndexComparator()).toMutableList()
        articleList.articles.forEachIndexed { index: Int, article ->
            val newAdInfo = adInfoList.firstOrNull()?.takeIf { adInfo -> adInfo.index == index }
            if (newAdInfo != null) {
                items.add(ArticleListItem.AdItem.NativeAdItem(newAdInfo.index.toString(), newAdInfo))
                if (adInfoList.isNotEmpty()) {
                    adInfoList.removeAt(0)
                }
            }
            // Falls back to the raw timestamp when it cannot be parsed.
            val formattedDate = try {
                dateMapper.formatTimeAgo(dateMapper.dateTimeFormatter.parseDateTime(article.createdAt))
            } catch (exception: Exception) {
                article.createdAt
            }
            items.add(ArticleListItem.ArticleItem(article, formattedDate))
        }
        return items
    }

    /**
     * Logs an AD_IMPRESSION event tagged with the board channel and id, which are null before the
     * board loads, then reports the load to the ad repository.
     */
    fun onAdLoaded(
        adSourceType: EverytimeAnalyticsUtils.EverytimeFAParam.AdSource.AdSourceType,
        position: String,
        identifier: String,
        adFormat: String?,
        isFail: Boolean
    ) {
        // The ad source, unit name and format are sent both as their own parameters and grouped
        // inside AdInfo; position serves as the ad unit name.
        firebaseAnalyticsUtils.logEvent(
            AdEvent.AdImpressionEvent.AD_IMPRESSION,
            EverytimeAnalyticsUtils.EverytimeFAParam.BoardChannel(boardFlow.getStateData()?.channelDescription),
            EverytimeAnalyticsUtils.EverytimeFAParam.BoardId(getBoardId()),
            EverytimeAnalyticsUtils.EverytimeFAParam.AdSource(adSourceType),
            EverytimeAnalyticsUtils.EverytimeFAParam.AdUnitName(position),
            EverytimeAnalyticsUtils.EverytimeFAParam.AdFormat(adFormat),
            EverytimeAnalyticsUtils.EverytimeFAParam.AdInfo(
                EverytimeAnalyticsUtils.EverytimeFAParam.AdSource(adSourceType),
                EverytimeAnalyticsUtils.EverytimeFAParam.AdUnitName(position),
                EverytimeAnalyticsUtils.EverytimeFAParam.AdFormat(adFormat)
            ),
            EverytimeAnalyticsUtils.EverytimeFAParam.Value(),
            EverytimeAnalyticsUtils.EverytimeFAParam.Currency(),
            Analytics.AnalyticsParam.AdLoaded(isFail)
        )
        // The repository call is a suspend call, so it runs in viewModelScope rather than in the
        // caller.
        viewModelScope.launch {
            adRepository.adLoaded(position, identifier)
        }
    }

    /**
     * Sends the message id to the view in a PositionChanged event.
     */
    fun showSnackBar(messageId: Int) {
        viewModelScope.launch {
            eventFlow.emit(ArticleListEvent.PositionChanged(messageId))
        }
    }

    fun openEverytimeAd(action: EverytimeAd.DefaultAction) {
        viewModelScope.launch {
            eventFlow.emit(ArticleListEvent.AdAction(action))
        }
    }

    /**
     * Logs a CLICK_AD event with the same board and ad parameters that onAdLoaded uses, minus the
     * standalone source, unit and format entries.
     */
    fun logAdImpression(
        adSourceType: EverytimeAnalyticsUtils.EverytimeFAParam.AdSource.AdSourceType,
        position: String,
        adFormat: String?,
        isFail: Boolean
    ) {
        firebaseAnalyticsUtils.logEvent(
            AdEvent.ClickAdEvent.CLICK_AD,
            EverytimeAnalyticsUtils.EverytimeFAParam.BoardChannel(boardFlow.getStateData()?.channelDescription),
            EverytimeAnalyticsUtils.EverytimeFAParam.BoardId(getBoardId()),
            EverytimeAnalyticsUtils.EverytimeFAParam.AdInfo(
                EverytimeAnalyticsUtils.EverytimeFAParam.AdSource(adSourceType),
                EverytimeAnalyticsUtils.EverytimeFAParam.AdUnitName(position),
                EverytimeAnalyticsUtils.EverytimeFAParam.AdFormat(adFormat)
            ),
            EverytimeAnalyticsUtils.EverytimeFAParam.Value(),
            EverytimeAnalyticsUtils.EverytimeFAParam.Currency(),
            Analytics.AnalyticsParam.AdLoaded(isFail)
        )
    }

    /**
     * Clears only the category flows that already exist, then emits on refreshFlow.
     */
    fun refresh() {
        viewModelScope.launch {
            // Clearing happens before the signal, so collectors that react to it see empty lists.
            _articleListItems.values.forEach { stateFlow ->
                stateFlow.setMutableData(null)
            }
            refreshFlow.emit(Unit)
        }
    }

    /**
     * The event carries the current boardInfo, which is null until board info has been applied.
     */
    fun openArticleDetail(article: Article, position: Int) {
        viewModelScope.launch {
            eventFlow.emit(ArticleListEvent.OpenArticle(article, boardInfo))
        }
    }

    /**
     * Sends an OpenBoard event with the article id and the current boardInfo.
     */
    fun openArticleDetailById(articleId: Long) {
        viewModelScope.launch {
            eventFlow.emit(ArticleListEvent.OpenBoard(articleId, boardInfo))
        }
    }

    fun showArticleManageDialog(article: Article) {
        viewModelScope.launch {
            eventFlow.emit(ArticleListEvent.OpenArticleMenu(article))
        }
    }

    /**
     * Runs synchronously over every category list that has data; transform returns the replacement
     * item, or null to remove it.
     */
    fun updateArticleListItems(articleId: Long, transform: (ArticleListItem.ArticleItem) -> ArticleListItem.ArticleItem?) {
        _articleListItems.forEach { (id, stateFlow) ->
            val currentItems = stateFlow.getMutableData()
            // Categories whose list has no data are skipped.
            if (currentItems != null) {
                // The scan runs over the original list, and each match builds its copy from that
                // list.
                currentItems.forEachIndexed { index: Int, articleListItem ->
                    if (articleListItem is ArticleListItem.ArticleItem && articleListItem.article.id == articleId) {
                        val updatedItems = currentItems.toMutableList()
                        val replacedItem = transform(articleListItem)
                        if (replacedItem != null) {
                            updatedItems[index] = replacedItem
                        } else {
                            updatedItems.removeAt(index)
                        }
                        // Only the flow's value changes and no map entry is added or removed, so
                        // iterating the map stays valid.
                        _articleListItems[id]?.setMutableData(updatedItems)
                    }
                }
            }
        }
    }

    companion object {
        // Cancels loading and clears the list of the "all" category (key null).
        @JvmStatic
        fun clearArticles(viewModel: SearchArticleListViewModel) {
            // The upcast lets the view model be handled as its base type.
            val model: BaseArticleListViewModel = viewModel
            model.loadJobs[null]?.cancel()
            // Plain get is used here, so no flow is created when the "all" list was never opened.
            model._articleListItems[null]?.setMutableData(null)
        }

        /**
         * Handles only the first article with the given id. Example: for [N1, N2, N3] and id 2, a
         * transform that returns null gives the new list [N1, N3].
         */
        private fun <T : BoardInfo.HeaderArticle> List<T>.replaceHeaderArticle(
            articleId: Long,
            transform: (T) -> T?
        ): List<T> {
            forEachIndexed { index: Int, article: T ->
                if (article.id == articleId) {
                    // Returns right away with an edited copy; the receiver list itself is never
                    // changed.
                    return toMutableList().also {
                        when (val transformedArticle = transform(article)) {
                            null -> it.removeAt(index)
                            else -> it[index] = transformedArticle
                        }
                    }
                }
            }
            // No match returns the same list instance unchanged.
            return this
        }
    }
}
