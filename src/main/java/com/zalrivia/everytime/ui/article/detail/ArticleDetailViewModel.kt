/*
 * Backs the article detail screen: it fetches an article and its comments through
 * ArticleRepository and turns the response into two display lists, body items and comment items.
 * It publishes those lists as state flows, together with board info, comment permission, anonymity
 * mode and a loading flag, and sends one-off UI actions on the events flow. Construction reads the
 * anonymity preference and starts the first load, so the lists fill without a call from the
 * screen. loadArticleAndComments replaces both lists, while loadNextComments puts older pages
 * above the comments already listed. The articleInfo and highlightedCommentId fields are shared
 * state that the mappers read, so a load or a highlight change shapes how later pages are built.
 */
package com.zalrivia.everytime.ui.article.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.core.type.AbuseType
import com.norteto.data.core.handle
import com.zalrivia.everytime.R
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.BoardInfo
import com.zalrivia.everytime.data.model.Comments
import com.zalrivia.everytime.data.model.Writer
import com.zalrivia.everytime.data.repository.ArticleRepository
import com.zalrivia.everytime.data.repository.XmlArticleRepository
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * articleId, commentId and boardInfo come per screen through Factory, and the rest are injected. A
 * commentId of 0 means there is no target comment. A non-null boardInfo is published at once and
 * changes whether the first load asks for board info.
 */
class ArticleDetailViewModel @AssistedInject constructor(
    @Assisted val articleId: Long,
    @Assisted commentId: Long,
    @Assisted boardInfo: BoardInfo?,
    internal val appInfo: EverytimeAppInfo,
    internal val xmlArticleRepository: XmlArticleRepository,
    internal val articleRepository: ArticleRepository,
    internal val firebaseAnalyticsUtils: EverytimeAnalyticsUtils,
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(articleId: Long, commentId: Long, boardInfo: BoardInfo?): ArticleDetailViewModel
    }

    /**
     * Has no replay or buffer, so an event emitted while no collector is subscribed is dropped,
     * and emit suspends until the current collectors have taken it.
     */
    internal val _events = MutableSharedFlow<ArticleDetailEvent>()
    val events: MutableSharedFlow<ArticleDetailEvent> = _events

    internal val _bodyItems = MutableStateFlow<List<Any>>(emptyList())
    val bodyItems: StateFlow<List<Any>> = _bodyItems

    internal val _commentItems = MutableStateFlow<List<ArticleDetailCommentListItem>>(emptyList())
    /**
     * Not a StateFlow, so each collector runs this map. An empty list, such as after clearComments
     * or a load with no comments, is shown as a single EmptyItem.
     */
    val commentItems = _commentItems.map { items ->
        when {
            items.isEmpty() -> listOf(ArticleDetailCommentListItem.EmptyItem)
            else -> items
        }
    }

    internal val _boardInfo = MutableStateFlow<BoardInfo?>(boardInfo)
    val boardInfoState: StateFlow<BoardInfo?> = _boardInfo

    /**
     * Stays false until a load knows a board, and is then set from that board's flags in
     * mapToArticleBodyListItems.
     */
    internal val _canComment = MutableStateFlow(false)
    val canComment: StateFlow<Boolean> = _canComment

    internal val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    internal val _anonymState = MutableStateFlow(ArticleDetailEvent.AnonymState.ANONYMOUS)
    val anonymState: StateFlow<ArticleDetailEvent.AnonymState> = _anonymState

    var scrollOption: ScrollOption? = null
    /** The comment a reply is being written to; null for a new top-level comment. */
    var parentCommentId: Long? = null
    /**
     * Reads parentCommentId. It does not hold the constructor's commentId, which only picks where
     * the first load starts.
     */
    val commentId: Long? get() = parentCommentId
    var isLoadingMoreComments = false

    fun selectParentComment(commentId: Long) {
        parentCommentId = commentId
    }

    /**
     * Unlike selectParentComment, this accepts null, which returns to writing a top-level comment.
     */
    fun updateCommentId(commentId: Long?) {
        parentCommentId = commentId
    }
    /**
     * Read by mapToCommentListItems, so a comment highlighted before it is loaded shows as
     * highlighted once a page containing it is mapped.
     */
    var highlightedCommentId: Long? = null
    /**
     * The last article info received. It is kept when a response lacks one, so later mappings and
     * loadNextComments keep using the earlier article and firstCommentId.
     */
    var articleInfo: Comments.ArticleInfo? = null
    internal var hasMoreComments = true
    /**
     * Guards loadNextComments against overlapping requests. It is cleared on both success and
     * failure.
     */
    internal var loadingNextComments = false

    /**
     * The repository is asked once, at construction. isBlocked checks registered writers against
     * this set and anonymous writers against the per-article nickname map.
     */
    val blockedUserIds = articleRepository.getBlockedUserSet()
    val blockedAnonymNicknames = articleRepository.getBlockedAnonymMap()

    init {
        // The preference defaults to true, so anonymous mode applies until the user turns it off.
        _anonymState.value = if (appInfo.preferences.getBoolean("et_is_anonym", true)) {
            ArticleDetailEvent.AnonymState.ANONYMOUS
        } else {
            ArticleDetailEvent.AnonymState.IDENTIFIED
        }

        if (commentId != 0L) {
            loadArticleAndComments(commentId, scrollToTop = true)
        } else {
            loadArticleAndComments(scrollToTop = true)
        }
    }

    fun loadArticleAndComments(
        commentId: Long? = null,
        refresh: Boolean = false,
        showProgress: Boolean = false,
        clearComments: Boolean = false,
        scrollToTop: Boolean = false,
    ) {
        viewModelScope.launch {
            // A call made while another load is running is dropped, along with its showProgress
            // and scrollToTop, rather than queued.
            if (_isLoading.value) return@launch
            _isLoading.value = true
            if (showProgress) {
                _events.emit(ArticleDetailEvent.ShowProgressDialog)
            }
            // Clearing happens before the request, so the comment list shows EmptyItem while the
            // request runs.
            if (clearComments) {
                _commentItems.value = emptyList()
            }
            // Board and article info are asked for on a refresh and whenever no board is known yet.
            val result = articleRepository.getCommentList(
                articleId,
                refresh || _boardInfo.value == null,
                true,
                commentId,
                null
            )
            // On success both lists are replaced, not merged. On failure the lists stay as they
            // were and only a snackbar message is sent.
            result.handle({ comments ->
                val bodyListItems = mapToArticleBodyListItems(comments)
                val commentListItems = mapToCommentListItems(
                    comments = comments.comments,
                    withHeader = true
                )

                // Based on the mapped items, not the raw comments. A page whose comments are all
                // blocked still counts, because each blocked comment leaves a BlockedItem.
                hasMoreComments = commentListItems.isNotEmpty()

                _bodyItems.value = bodyListItems
                _commentItems.value = commentListItems
            }, {
                _events.emit(
                    ArticleDetailEvent.ShowSnackBarMessage(R.string.err_get_board_comment_not_loaded)
                )
            })

            // Dismiss and scroll are sent after success and failure alike. _isLoading is reset
            // last, so a new load can only start after these emits return.
            if (showProgress) {
                _events.emit(ArticleDetailEvent.DismissProgressDialog)
            }

            if (scrollToTop) {
                _events.emit(ArticleDetailEvent.ScrollToTop)
            }
            _isLoading.value = false
        }
    }

    /**
     * Builds the body list in display order: article, attachments, question marker, counts, manage
     * row, best comment, end marker. If neither this response nor an earlier one carried article
     * info, it returns an empty list and leaves board info, canComment and anonymState untouched.
     */
    internal suspend fun mapToArticleBodyListItems(comments: Comments): MutableList<Any> =
        mutableListOf<Any>().apply {
            comments.articleInfo?.let {
                // Stored before anything is built, so comment mapping for this response sees this
                // article's firstCommentId.
                articleInfo = it
                _events.emit(ArticleDetailEvent.NotificationStateChanged)
            }

            // Uses the stored field, so a response without article info still rebuilds the body
            // from the last known article.
            articleInfo?.let { article ->
                add(
                    ArticleDetailBodyListItem.ArticleItem(
                        articleId = article.id,
                        user = article.user,
                        createdAt = article.createdAt,
                        title = article.title.value,
                        text = article.text.value
                    )
                )

                // Two or more attachments with no captions are grouped into one AttachListItem.
                // Otherwise each attachment gets its own item: one captioned and one uncaptioned
                // attachment give two items, and a single attachment always gets its own.
                if (article.attaches.size > 1 && article.attaches.none { it.caption.value.isNotEmpty() }) {
                    add(ArticleDetailBodyListItem.AttachListItem(article.attaches))
                } else {
                    addAll(article.attaches.map {
                        ArticleDetailBodyListItem.CommentItem(attach = it)
                    })
                }

                // A null isQuestion counts as false.
                if (article.isQuestion == true) {
                    add(ArticleDetailBodyListItem.QuestionItem)
                }

                add(
                    ArticleDetailBodyListItem.BodyItem(
                        articleId = article.id,
                        posVote = article.posvote,
                        commentCount = article.commentCount,
                        scrapCount = article.scrapCount,
                        isScrapped = article.isScrapped
                    )
                )

                // board 갱신
                comments.boardInfo?.let { info -> _boardInfo.value = info }
                // Falls back to the board from the constructor or from an earlier load when the
                // response has none.
                val currentBoardInfo = _boardInfo.value

                if (currentBoardInfo != null) {
                    _canComment.value =
                        currentBoardInfo.board.isCommentable || currentBoardInfo.board.isAuthRequiredToComment

                    // Anonymous commenting is offered only when both the board and the article
                    // allow it, and it then follows the stored preference.
                    _anonymState.value = if (currentBoardInfo.board.isAnonymCommentEnabled &&
                        article.isAnonymCommentEnabled
                    ) {
                        if (appInfo.preferences.getBoolean("et_is_anonym", true)) {
                            ArticleDetailEvent.AnonymState.ANONYMOUS
                        } else {
                            ArticleDetailEvent.AnonymState.IDENTIFIED
                        }
                    } else {
                        ArticleDetailEvent.AnonymState.DISALLOWED
                    }

                    // isNotice is true when the article's id is among the board's notice articles.
                    if (currentBoardInfo.board.isManageable) {
                        add(
                            ArticleDetailBodyListItem.ManageItem(
                                articleId = article.id,
                                isMine = article.isMine,
                                isNotice = currentBoardInfo.noticeArticles.any { it.id == article.id }
                            )
                        )
                    }
                }
                // Reads the best comment from this response only, not from the stored articleInfo,
                // so it appears only when the response carries article info. A blocked writer's
                // best comment is dropped without a placeholder.
                comments.articleInfo?.bestComment?.let {
                    if (!isBlocked(articleId, it.user)) {
                        add(
                            ArticleDetailBodyListItem.ArticleBodyItem(
                                id = it.id,
                                parentId = it.parentId,
                                text = it.text.value,
                                createdAt = it.createdAt,
                                posVote = it.posvote,
                                user = it.user
                            )
                        )
                    }
                }

                add(ArticleDetailBodyListItem.EndItem)
            }
        }


    /**
     * A non-null user id is checked against blockedUserIds. A null id is checked by nickname
     * within that article only, and an article with no map entry blocks no one.
     */
    internal fun isBlocked(articleId: Long, user: Writer): Boolean {
        val userId = user.id
        return if (userId == null) blockedAnonymNicknames[articleId]?.contains(user.nickname.value) == true
        else blockedUserIds.contains(userId)
    }


    internal fun mapToCommentListItems(
        comments: List<Comments.CommentListItem>,
        withHeader: Boolean,
    ): MutableList<ArticleDetailCommentListItem> = mutableListOf<ArticleDetailCommentListItem>().apply {
        // The header is added unless the article's first comment is on this page. For example,
        // with firstCommentId 100, ids 150 and 160 add it, while ids 100 and 110 don't. With no
        // known firstCommentId, any non-empty page gets it.
        if (withHeader && comments.isNotEmpty()) {
            val firstId = articleInfo?.firstCommentId?.toLong()
            val firstOnPage = firstId?.let { fid -> comments.any { c -> c.id == fid } } ?: false
            if (!firstOnPage) add(ArticleDetailCommentListItem.HeaderItem)
        }
        comments.forEach { comment ->
            when {
                // A blocked top-level comment keeps its place as a BlockedItem, so its replies
                // still follow it.
                isBlocked(articleId, comment.user) -> add(ArticleDetailCommentListItem.BlockedItem(comment.id))
                else -> add(
                    ArticleDetailCommentListItem.CommentItem(
                        id = comment.id,
                        isDeleted = comment.isDeleted,
                        isMine = comment.isMine,
                        text = comment.text.value,
                        createdAt = comment.createdAt,
                        posVote = comment.posvote,
                        user = comment.user,
                        hasNotification = comment.hasNotification,
                        highlighted = highlightedCommentId == comment.id
                    )
                )
            }
            // Blocked replies are dropped without a placeholder. Each reply's parentId is the
            // comment it is nested under.
            comment.childComments.filter { !isBlocked(articleId, it.user) }.let { childComments ->
                addAll(
                    childComments.map { child ->
                        ArticleDetailCommentListItem.ChildComment(
                            id = child.id,
                            isMine = child.isMine,
                            text = child.text.value,
                            createdAt = child.createdAt,
                            posVote = child.posvote,
                            user = child.user,
                            parentId = comment.id,
                        )
                    }
                )
            }
        }
    }

    /**
     * Fetches comments older than afterId, or older than the article's first comment when afterId
     * is null, and places them above the listed ones.
     */
    fun loadNextComments(afterId: Long?) {
        if (loadingNextComments) return
        loadingNextComments = true
        hasMoreComments = true
        // The header is replaced by a LoadingItem at the top before the request starts.
        _commentItems.value = _commentItems.value.toMutableList().apply {
            if (firstOrNull() is ArticleDetailCommentListItem.HeaderItem) {
                removeAt(0)
            }
            add(0, ArticleDetailCommentListItem.LoadingItem)
        }
        viewModelScope.launch {
            // For example, afterId 150 requests from 149. If afterId is null and no firstCommentId
            // is known, targetId is null.
            val targetId = if (afterId != null) afterId - 1 else articleInfo?.firstCommentId?.minus(1)
            val result = articleRepository.getCommentList(articleId, false, false, targetId, null)
            result.handle({ success ->
                loadingNextComments = false
                // Only ids below afterId are kept, so afterId 150 drops 150 and above. Mapping
                // with a header adds a new HeaderItem on top if the first comment still isn't
                // reached.
                val comments = mapToCommentListItems(
                    comments = success.comments.filter { it.id < (afterId ?: Long.MAX_VALUE) }
                        ?: emptyList(),
                    withHeader = true
                )
                if (comments.isNotEmpty()) {
                    // The fetched page takes the LoadingItem's place, above the comments already
                    // listed.
                    _commentItems.value =
                        comments + _commentItems.value.filter { it !is ArticleDetailCommentListItem.LoadingItem }
                    _events.emit(ArticleDetailEvent.ScrollToNextComment)
                } else {
                    // An empty page removes only the LoadingItem. The header taken out earlier is
                    // not restored.
                    _commentItems.value =
                        _commentItems.value.filter { it !is ArticleDetailCommentListItem.LoadingItem }
                }
            }, {
                // Same as the empty case: only the LoadingItem is removed and no header comes
                // back.
                loadingNextComments = false
                _commentItems.value = _commentItems.value.filter { it !is ArticleDetailCommentListItem.LoadingItem }
                _events.emit(
                    ArticleDetailEvent.ShowSnackBarMessage(R.string.err_get_board_comment_not_loaded)
                )
            })
        }
    }

    fun reportComment(type: AbuseType?, commentId: Long) {
        viewModelScope.launch {
            // A null type sends a null reason index. Only success is handled here, and a failure
            // emits nothing.
            val result = xmlArticleRepository.reportComment(commentId, type?.reasonIndex)
            result.handle({
                _events.emit(ArticleDetailEvent.ShowReportSuccessResMessage(R.string.report_success))
            })
        }
    }

    /**
     * Comments are cleared in a separate coroutine rather than through clearComments. The load
     * runs with refresh, so board and article info are requested again.
     */
    fun refresh() {
        viewModelScope.launch {
            // 1️⃣ clearComments 실행
            _commentItems.value = emptyList()
        }

        // 2️⃣ refresh 실행
        loadArticleAndComments(refresh = true)
    }

    /**
     * Unmarks the previously highlighted CommentItem and marks the one with commentId, and passing
     * null only clears. If the target isn't listed yet, its id is still stored for later mapping.
     */
    fun updateHighlightedComment(commentId: Long?) {
        val updatedList = _commentItems.value.toMutableList()

        // 기존 highlight 제거
        highlightedCommentId?.let { prevId ->
            val prevIndex = updatedList.indexOfFirst {
                // Only top-level CommentItem entries can be highlighted. Replies (ChildComment) are
                // never matched.
                it is ArticleDetailCommentListItem.CommentItem && it.id == prevId
            }
            if (prevIndex >= 0) {
                val prevItem = updatedList[prevIndex] as ArticleDetailCommentListItem.CommentItem
                updatedList[prevIndex] = prevItem.copy(highlighted = false)
            }
        }

        // 새 highlight 추가
        commentId?.let { newId ->
            val newIndex = updatedList.indexOfFirst {
                it is ArticleDetailCommentListItem.CommentItem && it.id == newId
            }
            if (newIndex >= 0) {
                val newItem = updatedList[newIndex] as ArticleDetailCommentListItem.CommentItem
                updatedList[newIndex] = newItem.copy(highlighted = true)
            }
        }

        // StateFlow 업데이트
        _commentItems.value = updatedList
        // Stored only after the list is written, because the previous id is needed above to find
        // the row to clear.
        highlightedCommentId = commentId
    }
}
