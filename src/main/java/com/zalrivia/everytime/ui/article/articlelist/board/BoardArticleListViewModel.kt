/*
 * Supplies one board's article list to the shared list base class and carries board-specific UI
 * signals. Construction starts the first load. The two overrides both query ArticleRepository with
 * the fixed boardId, one by last article id and the other by page id. Board edits are published
 * through boardState, while one-off events reach collectors through a shared flow that
 * triggerEvent feeds.
 */
package com.zalrivia.everytime.ui.article.articlelist.board

import androidx.lifecycle.viewModelScope
import com.norteto.data.ad.AdRepository
import com.zalrivia.everytime.data.model.ArticleList
import com.zalrivia.everytime.data.model.BoardInfo
import com.zalrivia.everytime.data.repository.ArticleRepository
import com.zalrivia.everytime.data.repository.MoimRepository
import com.zalrivia.everytime.data.repository.XmlArticleRepository
import com.zalrivia.everytime.ui.article.articlelist.BaseArticleListViewModel
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.shared.ui.ResourceStringResolver
import com.zalrivia.shared.ui.TimeAgoFormatter
import com.zalrivia.shared.ui.util.getStateData
import com.zalrivia.shared.ui.util.setMutableData
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class BoardArticleListViewModel @AssistedInject constructor(
    @Assisted val boardId: Long,
    @Assisted initialArticleId: Long?,
    val listRepository: ArticleRepository,
    val moimRepository: MoimRepository,
    val bus: EventBus,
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
        fun create(boardId: Long, initialArticleId: Long?): BoardArticleListViewModel
    }

    /**
     * Stays writable for emitters in this module, and events exposes the same stream read-only. It
     * has no replay and no buffer, so an event emitted while nothing collects is lost.
     */
    internal val mutableEvents = MutableSharedFlow<BoardArticleEvent>()
    val events: SharedFlow<BoardArticleEvent> = mutableEvents.asSharedFlow()

    init {
        // initialArticleId is passed as the categoryId argument of the first refresh load.
        load(isRefresh = true, categoryId = initialArticleId)
    }

    /**
     * Publishes a copy of this board with only enableAnonymousWriting replaced. The receiver
     * itself is left unchanged.
     */
    // Publishes the board with its quick (home) state changed (add/remove quick results).
    fun applyBoardSetting(board: BoardInfo.Board, isQuick: Boolean) {

        // Published through setMutableData on boardState; every field except isQuick is copied
        // from the given board.
        setMutableData(boardState, board.copy(isQuick = isQuick))
    }

    fun triggerEvent(event: BoardArticleEvent) {
        // Emitting inside a coroutine keeps the caller from suspending, since emit waits until
        // every current collector has taken the event.
        viewModelScope.launch {
            mutableEvents.emit(event)
        }
    }

    override suspend fun loadArticleList(lastArticleId: Long?): ArticleList {
        // The third argument is true when no board is loaded yet or this is the first page. A null
        // lastArticleId gives true, while lastArticleId 42 with a board already loaded gives
        // false.
        return listRepository.getBoardArticleList(
            boardId,
            lastArticleId,
            boardFlow.getStateData() == null || lastArticleId == null
        )
    }

    override suspend fun loadArticlePage(articleId: Long?, pageId: Long?): ArticleList {
        return listRepository.getBoardArticleList(boardId, articleId, false, pageId)
    }
}
