/*
 * Builds and keeps the letter box list shown on screen. getLetterBoxList loads the first page, and
 * loadMoreMyLetterBoxList appends later pages, using the last box's updatedAt as the cursor.
 * leaveLetterBox and changeNotificationAllowed edit the list already shown, and only after the
 * repository call succeeds. Every change goes through _letterBoxListState, and the edit methods
 * read its data back through getStateData, so when that returns null the list is left as it is.
 * Failures become one-off ShowSnackbar events, and handle unpacks each repository result into its
 * onSuccess, onError and optional onFinished callbacks.
 */
package com.zalrivia.everytime.ui.chat.letterboxlist

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.model.Message
import com.norteto.data.chat.model.MyLetterBoxList
import com.norteto.data.chat.repository.LetterBoxListRepository
import com.norteto.data.chat.repository.LetterBoxRepository
import com.norteto.data.core.handle
import com.zalrivia.everytime.util.ChatEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam
import com.zalrivia.shared.ui.ResourceStringResolver
import com.zalrivia.shared.ui.TimeAgoFormatter
import com.zalrivia.shared.ui.util.UiState
import com.zalrivia.shared.ui.util.getStateData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.res2.StringResources

class LetterBoxListViewModel(
    private val dateMapper: TimeAgoFormatter,
    private val resourcesProvider: ResourceStringResolver,
    private val letterBoxRepository: LetterBoxRepository,
    private val letterBoxListRepository: LetterBoxListRepository,
    private val firebaseAnalyticsUtils: EverytimeAnalyticsUtils,
) : ViewModel() {

    /**
     * Set to true when a page request starts and back to false in onFinished. This class only
     * writes it, so anything that checks it before starting another page request reads it from
     * outside.
     */
    internal var isLoadingMore = false
    private val _isLoading = MutableStateFlow(false)
    /**
     * Only getLetterBoxList writes this here, and it only sets false in onFinished, so setting it
     * to true before a refresh is left to whoever calls it.
     */
    val isLoading: MutableStateFlow<Boolean> = _isLoading


    private val _letterBoxListState =
        MutableStateFlow<UiState<List<LetterBoxListItem>>>(UiState.Loading)
    val letterBoxListState = _letterBoxListState.asStateFlow()

    /**
     * Built with no replay and no extra buffer: with no collector an emitted event is lost, and
     * otherwise emit suspends until every collector takes it.
     */
    private val eventChannel = MutableSharedFlow<Event>()
    val events = eventChannel.asSharedFlow()


    sealed class Event {
        data class ShowSnackbar(@StringRes val msg: Int) : Event()
        data class LeaveLetterBox(val boxId: Long) : Event()
    }


    /**
     * On success the new list always starts with CommunityBoardAdItem, followed by either
     * EmptyItem or the mapped boxes. On error the state is not touched, so the screen keeps
     * whatever it showed before, Loading included.
     */
    fun getLetterBoxList() {
        viewModelScope.launch {
            letterBoxListRepository.getMyLetterBoxList()
                .handle(
                    onSuccess = { letterBoxList ->
                        val list = mutableListOf<LetterBoxListItem>(LetterBoxListItem.CommunityBoardAdItem)
                        if (letterBoxList.boxes.isEmpty()) {
                            list.add(LetterBoxListItem.EmptyItem)
                        } else {
                            list.addAll(letterBoxList.toListItems())
                        }
                        _letterBoxListState.value = UiState.Success(list)
                    },
                    onError = {
                        eventChannel.emit(Event.ShowSnackbar(StringResources.err_unknown))
                    },
                    onFinished = {
                        _isLoading.value = false
                    }
                )
        }
    }

    /**
     * The analytics event is logged only after the server confirms the leave, and the
     * LeaveLetterBox event is emitted even when there is no list data to edit.
     */
    fun leaveLetterBox(letterBoxItem: LetterBoxListItem.LetterBoxItem) {
        viewModelScope.launch {
            letterBoxRepository.leaveLetterBox(letterBoxItem.id)
                .handle(
                    onSuccess = {

                        firebaseAnalyticsUtils.logEvent(
                            ChatEvent.LeaveChatroomEvent.LEAVE_CHATROOM,
                            EverytimeFAParam.LetterBoxProfileType(letterBoxItem.type),
                            EverytimeFAParam.LetterBoxSource(letterBoxItem.type),
                        )

                        letterBoxListState.getStateData()?.let { currentList ->
                            val finalList =
                                currentList.filterNot { it is LetterBoxListItem.LetterBoxItem && it.id == letterBoxItem.id }
                                    .toMutableList()
                            // If the ad is now the last item, every box is gone, so EmptyItem is
                            // added to match an empty first load. For example, [Ad, Box 7] leaving
                            // 7 gives [Ad], then [Ad, Empty]. If a LoadMoreItem still trails the
                            // list, no EmptyItem is added.
                            if (finalList.lastOrNull()?.viewType == LetterBoxListItem.ViewType.COMMUNITY_BOARD_AD) {
                                finalList.add(LetterBoxListItem.EmptyItem)
                            }
                            _letterBoxListState.value = UiState.Success(finalList)
                        }
                        eventChannel.emit(Event.LeaveLetterBox(letterBoxItem.id))
                    },
                    onError = {
                        eventChannel.emit(Event.ShowSnackbar(StringResources.err_unknown))
                    },
                )
        }
    }

    /**
     * Sends the inverse of the flag carried by the passed item, not the flag in the current list.
     */
    fun changeNotificationAllowed(letterBoxItem: LetterBoxListItem.LetterBoxItem) {
        viewModelScope.launch {
            letterBoxRepository.updateLetterBoxNotification(
                letterBoxItem.id,
                !letterBoxItem.notificationAllowed
            )
                .handle(
                    onSuccess = {
                        letterBoxListState.getStateData()?.let { currentList ->
                            val finalList = currentList.map { item ->
                                if (item is LetterBoxListItem.LetterBoxItem && item.id == letterBoxItem.id) {
                                    // Writes the same inverted value that was sent to the server,
                                    // so the list matches the request. If the flag was true, the
                                    // request and this copy both use false.
                                    item.copy(notificationAllowed = !letterBoxItem.notificationAllowed)
                                } else {
                                    item
                                }
                            }
                            _letterBoxListState.value = UiState.Success(finalList)
                        }
                    },
                    onError = {
                        eventChannel.emit(Event.ShowSnackbar(StringResources.err_unknown))

                    },
                )
        }
    }


    /**
     * isLoadingMore is set before the request runs and cleared in onFinished, whether the request
     * succeeds or fails.
     */
    fun loadMoreMyLetterBoxList(loadMoreItem: LetterBoxListItem.LoadMoreItem) {
        viewModelScope.launch {
            isLoadingMore = true
            letterBoxListRepository.getMyLetterBoxList(loadMoreItem.updatedAt)
                .handle(
                    onSuccess = { letterBoxList ->
                        letterBoxListState.getStateData()?.let { currentList ->
                            val finalList = currentList.toMutableList()

                            // The trailing LoadMoreItem is dropped before the new page goes in, so
                            // the list never holds two markers. If the new page is full,
                            // toListItems adds a fresh marker at the end. For example, [Ad, 50
                            // boxes, LoadMore] plus 20 more boxes gives [Ad, 70 boxes].
                            if (finalList.lastOrNull()?.viewType == LetterBoxListItem.ViewType.LOAD_MORE) {
                                finalList.removeLast()
                            }
                            finalList.addAll(letterBoxList.toListItems())
                            _letterBoxListState.value = UiState.Success(finalList)
                        }


                    },
                    onError = {
                        eventChannel.emit(Event.ShowSnackbar(StringResources.err_unknown))
                    },
                    onFinished = {
                        isLoadingMore = false
                    }
                )
        }
    }


    /**
     * Maps each box to a LetterBoxItem with a preview string and a relative time, then appends a
     * LoadMoreItem when the page looks full.
     */
    private fun MyLetterBoxList.toListItems(): MutableList<LetterBoxListItem> {
        val myList = mutableListOf<LetterBoxListItem>()

        myList.addAll(
            this.boxes.map { board ->
                val lastMessageText: String =
                    when (val message: Message.UserMessage? = board.lastMessage) {
                        // Case 1: The message object exists and its content is blind.
                        is Message.UserMessage.Blind ->
                            message.text

                        // Case 2: The message object exists and it is an image-only message.
                        is Message.UserMessage.Images ->
                            resourcesProvider.getString(StringResources.chat_preview_image)

                        // Case 3: The message was recalled by its sender or deleted by a moderator.
                        is Message.UserMessage.Recall -> {
                            // Only the MODERATOR recaller gets the moderator text; any other
                            // recaller value shows the recalled-by-user text.
                            resourcesProvider.getString(
                                if (message.recaller == Message.UserMessage.Recall.Recaller.MODERATOR) {
                                    StringResources.chat_deleted_by_moderator
                                } else {
                                    StringResources.chat_recalled_by_user
                                }
                            )
                        }

                        // Case 4: The message object exists and it is a text message.
                        is Message.UserMessage.Text ->
                            message.text

                        // Case 5: The message object exists but is unknown or unsupported.
                        is Message.UserMessage.Unknown ->
                            resourcesProvider.getString(StringResources.err_unknown_message)

                        // Case 6: The message object itself is null (e.g., no messages in the board).
                        null ->
                            resourcesProvider.getString(StringResources.chat_preview_no_message)
                    }
                // This is null when there is no last message or it has no createdAt. If the
                // formatter throws, the raw toString of the timestamp is shown instead, so one bad
                // date does not fail the whole page.
                val lastMessageTimeAgo = board.lastMessage?.let { message ->
                    message.createdAt?.let {
                        try {
                            dateMapper.formatTimeAgo(it)
                        } catch (e: Exception) {
                            it.toString()
                        }
                    }
                }

                LetterBoxListItem.LetterBoxItem(
                    id = board.id,
                    name = board.name.value,
                    type = board.type,
                    imageUrl = board.imageUrl,
                    lastMessage = lastMessageText,
                    lastMessageTime = lastMessageTimeAgo,
                    notificationAllowed = board.isNotificationAllowed,
                    unreadMessageCount = board.unreadMessageCount,
                    hasUnreadReply = board.hasUnreadReply
                )
            }
        )
        // A full page means more boxes may follow
        if (this.boxes.size >= 50) {
            // The cursor is the updatedAt of the last box in this page, which
            // loadMoreMyLetterBoxList passes back to getMyLetterBoxList. With exactly 50 boxes a
            // marker is added; with 49 there is none and paging stops. Calling last() is safe here
            // because the size is at least 50.
            myList.add(
                LetterBoxListItem.LoadMoreItem(
                    updatedAt = this.boxes.last().updatedAt
                )
            )
        }
        return myList
    }

}
