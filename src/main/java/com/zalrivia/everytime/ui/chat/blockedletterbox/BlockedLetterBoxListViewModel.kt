/*
 * Shows the user's blocked letter boxes as a paged list and lets the user unblock them. Creating
 * the view model loads the first page into state. loadMoreBlockedMessages appends later pages,
 * using the timestamp in the trailing LoadMore item as the cursor. unblockLetterBox drops a box
 * from the shown list once the repository confirms the unblock. Outcomes are reported to the UI as
 * string resource ids on toasts. All updates replace the whole list in _state rather than mutating
 * it.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.model.BlockedLetterBoxList
import com.norteto.data.chat.model.LetterBoxType
import com.norteto.data.chat.model.Message
import com.norteto.data.chat.repository.LetterBoxListRepository
import com.norteto.data.chat.repository.LetterBoxRepository
import com.norteto.data.core.handle
import com.zalrivia.shared.ui.ResourceStringResolver
import com.zalrivia.shared.ui.util.UiState
import com.zalrivia.shared.ui.util.getStateData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import resources.R

// A page this full means more blocked boxes may follow.
private const val PAGE_SIZE = 50

class BlockedLetterBoxListViewModel(
    private val resourcesProvider: ResourceStringResolver,
    private val letterBoxRepository: LetterBoxRepository,
    private val letterBoxListRepository: LetterBoxListRepository,
) : ViewModel() {
    private val _state = MutableStateFlow<UiState<List<BlockedLetterBoxListItem>>>(UiState.Loading)
    val state: StateFlow<UiState<List<BlockedLetterBoxListItem>>> = _state.asStateFlow()

    /**
     * With no replay or buffer, a toast emitted while nothing collects toasts is dropped.
     */
    private val _toasts = MutableSharedFlow<Int>()
    val toasts: SharedFlow<Int> = _toasts.asSharedFlow()

    /**
     * Set to true when a next-page request starts and back to false in that request's onFinished
     * callback.
     */
    internal var loadingMore = false

    init {
        viewModelScope.launch {
            // The first page is fetched with no cursor, so the list starts from the newest boxes.
            letterBoxListRepository.getBlockedLetterBoxList()
                .handle(
                    onSuccess = { blockedLetterBoxList ->
                        _state.value = UiState.Success(buildItems(blockedLetterBoxList))
                    },
                    onError = { throwable ->
                        _state.value = UiState.Error(throwable)
                        _toasts.emit(R.string.err_unknown)
                    },
                )
        }
    }

    /**
     * The new state is built from the current state plus the next page; list is used only when
     * the current state holds no list.
     */
    fun loadMoreBlockedMessages(loadMoreItem: BlockedLetterBoxListItem.LoadMore, list: List<BlockedLetterBoxListItem>) {
        viewModelScope.launch {
            loadingMore = true

            // The cursor is the updatedAt of the last box on the previous page, which buildItems
            // stored in the LoadMore item.
            letterBoxListRepository.getBlockedLetterBoxList(loadMoreItem.lastUpdatedAt)
                .handle(
                    onSuccess = { blockedLetterBoxList ->
                        _state.value = UiState.Success((state.getStateData() ?: list).toMutableList().also { updatedItems ->
                            if (updatedItems.lastOrNull()?.viewType == BlockedLetterBoxListItem.ViewType.LOAD_MORE) {
                                // The old LoadMore placeholder is removed so the new rows follow
                                // the last content row. buildItems adds a fresh LoadMore only if
                                // the new page is full.
                                updatedItems.removeLast()
                            }

                            // Example: the state holds 50 content rows plus LoadMore, 51 items in
                            // all. The next page returns 20 boxes, so LoadMore is removed and 20
                            // rows are added, giving 70 items with no LoadMore.
                            updatedItems.addAll(buildItems(blockedLetterBoxList))
                        })
                    },
                    onError = {
                        _toasts.emit(R.string.err_unknown)
                    },
                    onFinished = {
                        loadingMore = false
                    }
                )
        }
    }

    fun unblockLetterBox(boxId: Long) {
        viewModelScope.launch {
            // On success the box is removed from the local list instead of reloading every page.
            letterBoxRepository.unblockLetterBox(boxId)
                .handle(
                    onSuccess = {
                        removeBox(boxId)
                        _toasts.emit(R.string.msg_unblocked)
                    },
                    onError = {
                        _toasts.emit(R.string.err_unknown)
                    }
                )
        }
    }

    /**
     * Maps each box to a Content row. A null image URL becomes an empty string. The preview text
     * depends on the kind of the last message.
     */
    private fun buildItems(blockedLetterBoxList: BlockedLetterBoxList): MutableList<BlockedLetterBoxListItem> =
        mutableListOf<BlockedLetterBoxListItem>().apply {
            addAll(blockedLetterBoxList.boxes.map {
                BlockedLetterBoxListItem.Content(
                    key = it.id,
                    imageUrl = it.imageUrl?.value ?: "",
                    name = it.name.value,
                    lastMessage =
                        when (val lastMessage = it.lastMessage) {
                            is Message.UserMessage.Blind -> lastMessage.text
                            is Message.UserMessage.Images -> resourcesProvider.getString(R.string.chat_preview_image)
                            is Message.UserMessage.Recall -> resourcesProvider.getString(
                                if (lastMessage.recaller == Message.UserMessage.Recall.Recaller.MODERATOR) R.string.chat_deleted_by_moderator
                                else R.string.chat_recalled_by_user
                            )
                            is Message.UserMessage.Text -> lastMessage.text
                            is Message.UserMessage.Unknown -> resourcesProvider.getString(R.string.err_unknown_message)
                            // A box with no last message gets a fixed "no message" preview.
                            null -> resourcesProvider.getString(R.string.chat_preview_no_message)
                        },
                    isBookstore = it.type == LetterBoxType.BOOKSTORE,
                )
            })

            // A page of exactly PAGE_SIZE boxes still gets a LoadMore row, even if nothing
            // follows. The next request then may return no boxes, and it adds no rows.
            if (blockedLetterBoxList.boxes.size >= PAGE_SIZE) {
                add(BlockedLetterBoxListItem.LoadMore(blockedLetterBoxList.boxes.last().updatedAt))
            }
        }

    internal fun removeBox(letterBoxId: Long) {
        // If state holds no list, getStateData yields null and the removal is skipped.
        val items = state.getStateData() ?: return
        _state.value = UiState.Success(
            items.filter {
                when (it) {
                    is BlockedLetterBoxListItem.Content -> it.key != letterBoxId
                    is BlockedLetterBoxListItem.LoadMore -> true
                }
            }
        )
    }
}
