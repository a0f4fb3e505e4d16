/*
 * Backs an article detail screen: on creation it loads the article and its comments from the XML
 * repository and turns them into two lists, one of body items and one of comment rows. Older
 * comment pages come from the other repository and are put at the top of the comment list. The
 * cached `articleInfo` supplies `firstCommentId` for paging and panel placement.
 * `selectedCommentId` marks one comment row as selected, both when rows are built and when the
 * selection changes. The anonymity state comes from the "et_is_anonym" preference, limited by the
 * board's and the article's flags.
 */
package com.norteto.v2.ui.article.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.shared.data.handle
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.data.model.BoardInfo
import com.norteto.v2.data.model.Comments
import com.norteto.v2.data.repository.ArticleRepository
import com.norteto.v2.data.repository.XmlArticleRepository
import com.norteto.v2.ui.article.detail.ArticleDetailEvent.AnonymState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ArticleDetailViewModel @AssistedInject constructor(
    @Assisted("articleId") val articleId: Long,
    @Assisted("initialArticleId") initialArticleId: Long,
    @Assisted boardInfo: BoardInfo?,
    private val appInfo: EverytimeAppInfo,
    private val xmlRepository: XmlArticleRepository,
    private val repository: ArticleRepository
):ViewModel() {
    /**
     * The two Long parameters are told apart by their assisted identifiers, which must match the
     * ones on the constructor.
     */
    @AssistedFactory
    interface ViewModelFactory {
        fun create(
            @Assisted("articleId") articleId: Long,
            @Assisted("initialArticleId") initialArticleId: Long,
            @Assisted boardInfo: BoardInfo?
        ): ArticleDetailViewModel
    }

    /**
     * No replay or buffer is configured, so an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<ArticleDetailEvent>()
    val events = _events

    private val _commentsState = MutableStateFlow<List<ArticleDetailBodyListItem>>(emptyList())
    val comments = _commentsState

    private val _commentListState = MutableStateFlow<List<ArticleDetailCommentListItem>>(emptyList())
    /**
     * Each emission is handed out as a fresh copy of the current list.
     */
    val commentListState = _commentListState.map { items -> items.toList() }

    /**
     * Starts from the board passed in and is replaced by any board info that a load returns.
     */
    private val _boardInfoState = MutableStateFlow(boardInfo)
    val boardInfo = _boardInfoState

    private val _canCommentState = MutableStateFlow(false)
    val canComment = _canCommentState

    private val _hasCommentsState = MutableStateFlow(false)
    val hasComments = _hasCommentsState

    private val _anonymState = MutableStateFlow(AnonymState.ANONYMOUS)
    val anonymState = _anonymState

    private var hasHeaderPending = true
    /**
     * Blocks a second page request while one is in flight, and is cleared on both success and
     * failure.
     */
    private var isLoadingMore = false
    /**
     * Read when rows are built, so a selection made before a load is still shown after it.
     */
    var selectedCommentId: Long? = null
    /**
     * Kept from the last response that carried article info, so a response without it still
     * renders the article.
     */
    var articleInfo: Comments.ArticleInfo? = null
    var job: ScrollPosition? = null
    init {
        // The preference defaults to true, so only a stored false gives IDENTIFIED.
        _anonymState.value = when (appInfo.preferences.getBoolean("et_is_anonym", true)) {
            false -> AnonymState.IDENTIFIED
            else -> AnonymState.ANONYMOUS
        }
        // An initial id of 0 means none, and the load then falls back to `articleId`.
        if (initialArticleId != 0L) {
            loadArticleAndComments(initialArticleId)
        }
        else {
            loadArticleAndComments(null)
        }
    }

    /**
     * Returns an empty list until some response has supplied article info. Items follow this
     * order: article, attachments, question note, info row, manage row, best comment, ad.
     */
    private suspend fun mapToArticleBodyListItems(comments: Comments): List<ArticleDetailBodyListItem> {
        val result = mutableListOf<ArticleDetailBodyListItem>()

        comments.articleInfo?.let {
            articleInfo = it
            _events.emit(ArticleDetailEvent.ReportArticle)
        }

        articleInfo?.let { a ->
            result.add(ArticleDetailBodyListItem.ArticleItem(a.id, a.user, a.createdAt, a.title.value, a.text.value))

            a.attaches.let { attaches ->
                when {
                    // several attachments without captions are shown together in one list item
                    attaches.size > 1 && attaches.none { it.caption.value.isNotEmpty() } ->
                        result.add(ArticleDetailBodyListItem.AttachListItem(attaches))
                    else -> result.addAll(attaches.map { attach -> ArticleDetailBodyListItem.AttachItem(attach) })
                }
            }

            if (a.isQuestion) result.add(ArticleDetailBodyListItem.QuestionArticleDescItem)

            result.add(ArticleDetailBodyListItem.InfoItem(a.id, a.posvote, a.commentCount, a.scrapCount, a.isScrapped))

            comments.boardInfo?.let { _boardInfoState.value = it }

            _boardInfoState.value?.let { boardInfo ->
                _canCommentState.value = boardInfo.board.isCommentable || boardInfo.board.isAuthRequiredToComment
                // Anonymous commenting needs both the board and the article to allow it; otherwise
                // the state is DISALLOWED, whatever the preference says.
                _anonymState.value = when (boardInfo.board.isAnonymCommentEnabled && a.isAnonymCommentEnabled) {
                    true -> when (appInfo.preferences.getBoolean("et_is_anonym", true)) {
                        false -> AnonymState.IDENTIFIED
                        else -> AnonymState.ANONYMOUS
                    }
                    false -> AnonymState.DISALLOWED
                }

                if (boardInfo.board.isManageable) {
                    // The last flag tells whether this article is among the board's notice
                    // articles.
                    result.add(ArticleDetailBodyListItem.ManageItem(a.id, a.isMine, boardInfo.noticeArticles.any { n -> n.id == a.id }))
                }
            }

            // Read from the current response only, not from the cached info, and skipped when its
            // author is blocked.
            comments.articleInfo?.bestComment?.let {
                if(it.user.id !in appInfo.blockedUserIds)
                    result.add(ArticleDetailBodyListItem.BestCommentItem(it.id, it.parentId, it.text.value, it.createdAt, it.posvote, it.user))
            }

            result.add(ArticleDetailBodyListItem.CommunityBoardAdItem)
        }

        return result
    }

    private fun loadArticleAndComments(articleId: Long?, isRefresh: Boolean = false, withFloatingLoading: Boolean = false, isManualRefresh: Boolean = false) {
        viewModelScope.launch {
            with(xmlRepository) {
                // Always asks for fresh data from the delta, without refreshing board lists or
                // scraps.
                val commentsResult = getEverytimeComments(articleId ?: this@ArticleDetailViewModel.articleId, refresh = true, loadFromDelta = true, refreshBoardList = false, refreshScraps = false)
                commentsResult.handle({ c ->
                    val items = mapToArticleBodyListItems(c)
                    // Built with `isManualRefresh` false, so a full load never puts the
                    // older-comments panel at the top.
                    val commentListItems = toCommentListItems(c.comments, false)
                    _commentListState.value = commentListItems
                    // Both lists are replaced whole, which discards any pages loaded earlier
                    // through `loadNextComments`.
                    _commentsState.value = items
                    hasHeaderPending = false
                }, { loadArticleAndCommentsFailure(it) })
            }
        }
    }

    /**
     * Replaces a leading panel with a loading row, then requests the page before the given
     * comment. For example, lastCommentId 500 gives before = 499, and a null id uses the article's
     * first comment id minus one.
     */
    fun loadNextComments(lastCommentId: Long?) {
        if (isLoadingMore) return
        isLoadingMore = true
        hasHeaderPending = true
        _commentListState.update {
            it.toMutableList().apply {
                if (firstOrNull() is ArticleDetailCommentListItem.PrevCommentPanel) removeFirst()
                add(0, ArticleDetailCommentListItem.LoadingPrevComment)
            }
        }
        viewModelScope.launch {
            // When both the comment id and the article info are null, `before` is null.
            val commentsResult = repository.getCommentList(articleId, inverse = false, refresh = false, after = null, before = if (lastCommentId != null) lastCommentId - 1 else articleInfo?.firstCommentId?.dec())
            commentsResult.handle({ c ->
                _commentListState.update {
                    it.toMutableList().apply {
                        if (firstOrNull() is ArticleDetailCommentListItem.LoadingPrevComment) removeFirst()
                        // Mapped with `isManualRefresh` true, so a new panel heads the page unless
                        // the page holds the article's first comment.
                        addAll(0, toCommentListItems(c.comments, true))
                    }
                }.apply { isLoadingMore = false }
            }, {
                // The loading placeholder goes back to the panel, so the page can be asked for again.
                _commentListState.update { it.toMutableList().apply { if (firstOrNull() is ArticleDetailCommentListItem.LoadingPrevComment) set(0, ArticleDetailCommentListItem.PrevCommentPanel) } }
                isLoadingMore = false
            })
        }
    }

    fun toCommentListItems(list: List<Comments.CommentListItem>, isManualRefresh: Boolean): ArrayList<ArticleDetailCommentListItem> {
        val mapped = arrayListOf<ArticleDetailCommentListItem>()
        // the panel for older comments is shown until the article's first comment has been loaded
        if (isManualRefresh && list.isNotEmpty() && !list.any { it.id == articleInfo?.firstCommentId }) {
            mapped.add(ArticleDetailCommentListItem.PrevCommentPanel)
        }

        list.forEach { c ->
            if (c.user.id !in appInfo.blockedUserIds) {
                val isSelected = (selectedCommentId != null && selectedCommentId == c.id)
                mapped.add(ArticleDetailCommentListItem.Comment(c.id, c.isDeleted, c.isMine, c.text.value, c.createdAt, c.posvote, c.user, c.hasNotification, isSelected))
            }
            else
                mapped.add(ArticleDetailCommentListItem.BlockedComment)

            // Replies by blocked users are dropped entirely and carry their parent's id.
            c.childComments.filter { it.user.id !in appInfo.blockedUserIds }.let { children ->
                mapped.addAll(children.map { cc -> ArticleDetailCommentListItem.ChildComment(cc.id, cc.isMine, cc.text.value, cc.createdAt, cc.posvote, cc.user, c.id) })
            }
        }

        return mapped
    }

    fun refresh(isManualRefresh: Boolean) {
        // The event is emitted in its own coroutine, so the reload starts without waiting for it
        // to be collected.
        viewModelScope.launch { _events.emit(ArticleDetailEvent.ShowFloatingLoading) }
        loadArticleAndComments(null, isRefresh = true, withFloatingLoading = isManualRefresh)
    }

    /**
     * Works in two updates: the first clears the old selection and the second sets the new one.
     * Ids not present as Comment rows leave the list unchanged, and a null id only clears.
     */
    fun updateSelectedComment(commentId: Long?) {
        _commentListState.update {
            selectedCommentId?.let { oldSelectedId ->
                it.indexOfFirst { item -> item is ArticleDetailCommentListItem.Comment && item.id == oldSelectedId }.let { oldSelectedIndex ->
                    if (oldSelectedIndex >= 0) it.toMutableList().apply { this[oldSelectedIndex] = (this[oldSelectedIndex] as ArticleDetailCommentListItem.Comment).copy(isSelected = false) } else it
                }
            } ?: it
        }.apply {
            commentId?.let { newSelectedId ->
                _commentListState.update {
                    it.indexOfFirst { item -> item is ArticleDetailCommentListItem.Comment && item.id == newSelectedId }.let { newSelectedIndex ->
                        if (newSelectedIndex >= 0) it.toMutableList().apply { this[newSelectedIndex] = (this[newSelectedIndex] as ArticleDetailCommentListItem.Comment).copy(isSelected = true) } else it
                    }
                }
            }
        }
        // Stored even when the row is not in the current list, so the next build of the comment
        // list marks it.
        selectedCommentId = commentId
    }
}
