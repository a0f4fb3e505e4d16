/*
 * View model for the chat room list screen, holding state flows for the user's rooms, all rooms,
 * loading, errors and filters. changeJoinableOnlyState flips the joinable-only filter. It cancels
 * any earlier toggle, builds a first-page request from the pending or last committed request, and
 * collects the repository flow. On success it updates the filter item in the "my rooms" list,
 * rebuilds the total list with a footer, and commits the request. Both outcomes clear the pending
 * request.
 */
package com.norteto.v2.ui.chat.chatRoomList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.ChatRoomListRepository
import com.norteto.data.chat.model.request.GetTotalChatRoomRequest
import com.norteto.shared.data.Result
import com.norteto.v2.data.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import mapper.DateMapper

@HiltViewModel
class ChatRoomListViewModel @Inject constructor(
    val chatRoomListRepository: ChatRoomListRepository,
    val userRepository: UserRepository,
    val dateMapper: DateMapper
) :
    ViewModel() {
    /**
     * Private mutable state, exposed read-only through the StateFlow below.
     */
    private val loadingState: MutableStateFlow<LoadingState> =
        MutableStateFlow(LoadingState.Idle)
    val loadingStateFlow: StateFlow<LoadingState> = loadingState

    /**
     * Kept public and mutable because the extension handlers in this package write to it directly.
     */
    val errorState: MutableStateFlow<ChatRoomListUiState> =
        MutableStateFlow(ChatRoomListUiState.IdleState)
    val errorStateFlow = errorState

    /**
     * Public and mutable so the notification handlers can replace the list. It starts as Loading,
     * and those handlers skip any state that is not Models.
     */
    val myRoomListState: MutableStateFlow<MyChatRoomListState> =
        MutableStateFlow(MyChatRoomListState.Loading)
    val myRoomListStateFlow: StateFlow<MyChatRoomListState> = myRoomListState

    private val totalRoomListState: MutableStateFlow<ChatRoomListState> =
        MutableStateFlow(ChatRoomListState.Loading)
    val totalRoomListStateFlow: StateFlow<ChatRoomListState> = totalRoomListState

    private val filterList: MutableStateFlow<List<ChatRoomFilterListItem.Item>> =
        MutableStateFlow(listOf())
    val filterListFlow = filterList

    /**
     * The year is read from the calendar once, on first access, and then reused.
     */
    private val currentYear = lazy { Calendar.getInstance().get(Calendar.YEAR) }


    /**
     * The last committed total-list request. Its item count of 50 matches the threshold checked in
     * addListFooter.
     */
    private val totalRoomRequest: MutableStateFlow<GetTotalChatRoomRequest> =
        MutableStateFlow(
            GetTotalChatRoomRequest(
                item = 50
            )
        )
    private val totalRoomRequestFlow: StateFlow<GetTotalChatRoomRequest> = totalRoomRequest

    private fun ArrayList<ChatRoomListItem.TotalChatRoomListItem>.addListFooter(
        lastIndex: Int,
        isEmptyList: Boolean = false
    ) {
        // The argument is the number of rooms returned. For example, 50 rooms appends
        // LoadMoreItem, while 12 rooms appends ChatRoomCreateItem.
        if (lastIndex >= 50) {
            this.add(ChatRoomListItem.TotalChatRoomListItem.LoadMoreItem)
        } else {
            this.add(
                ChatRoomListItem.TotalChatRoomListItem.ChatRoomCreateItem(
                    isEmptyList
                )
            )
        }
    }
    private var totalRoomJob: Job? = null
    /**
     * Holds the request currently in flight, so repeated toggles build on the latest toggle
     * instead of on the last committed request.
     */
    private var pendingRequest: GetTotalChatRoomRequest? = null

    fun changeJoinableOnlyState() {
        // Cancelling the previous collection ensures only the newest toggle can update state.
        totalRoomJob?.cancel()
        totalRoomJob = viewModelScope.launch {
            // Example: the committed request has isJoinableOnly false, and one toggle is pending
            // with true. A second toggle starts from that pending true and requests false.
            val currentRequest = pendingRequest ?: totalRoomRequestFlow.value
            // The page resets to 0 because a filter change restarts the list from the top.
            val request = currentRequest.copy(
                page = 0,
                isJoinableOnly = currentRequest.isJoinableOnly.not()
            )
            pendingRequest = request
            chatRoomListRepository.flowTotalChatRoomList(
                request).collectLatest { response ->
                when(response) {
                    is Result.Success -> {
                        // change filter state
                        (myRoomListStateFlow.value as? MyChatRoomListState.Models)?.items?.map {
                            // Only the filter item is replaced, carrying the new flag. All other
                            // entries pass through unchanged.
                            if(it is ChatRoomListItem.MyChatRoomListItem.TotalChatRoomFilterItem) {
                                ChatRoomListItem.MyChatRoomListItem.TotalChatRoomFilterItem(request.isJoinableOnly)
                            } else {
                                it
                            }
                        }?.let {
                            myRoomListState.value =
                                MyChatRoomListState.Models(
                                    items = it
                                )
                        }
                        // change total room list
                        val totalRoomList = response.data.rooms
                        val totalRoomListModel = arrayListOf<ChatRoomListItem.TotalChatRoomListItem>().apply {

                            val totalRooms = totalRoomList.map { item ->
                                ChatRoomListItem.TotalChatRoomListItem.TotalChatRoomItem(
                                    room = item
                                )
                            }
                            addAll(totalRooms)
                            addListFooter(
                                lastIndex = totalRooms.size,
                                isEmptyList = !(totalRooms.isNotEmpty() || request.isJoinableOnly)
                            )
                        }
                        totalRoomListState.value =
                            ChatRoomListState.Loaded(
                                totalRoomListModel
                            )
                        // The request is committed only after success, so the next toggle starts
                        // from what is actually shown.
                        totalRoomRequest.value = request
                        pendingRequest = null
                    }
                    is Result.Error -> {
                        // Clearing the pending request on error makes the next toggle start from
                        // the last committed request again.
                        pendingRequest = null
                        // "restricted" and "not_allowed" map to their own types. A null or any
                        // other message becomes UNKNOWN.
                        errorState.value = when (response.exception.message) {
                            "restricted" -> {
                                ChatRoomListUiState.ErrorState(ChatRoomListUiState.ErrorType.RESTRICTED)
                            }
                            "not_allowed" -> {
                                ChatRoomListUiState.ErrorState(ChatRoomListUiState.ErrorType.NOT_ALLOWED)
                            }
                            null -> {
                                ChatRoomListUiState.ErrorState(ChatRoomListUiState.ErrorType.UNKNOWN)
                            }
                            else -> {
                                ChatRoomListUiState.ErrorState(ChatRoomListUiState.ErrorType.UNKNOWN)
                            }
                        }
                    }
                }
            }
        }
    }

    var joinableOnlyChanged: Boolean = false

}
