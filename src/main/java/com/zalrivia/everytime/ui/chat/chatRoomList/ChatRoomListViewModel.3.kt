package com.zalrivia.everytime.ui.chat.chatRoomList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.repository.ChatRoomListRepository
import com.norteto.data.chat.repository.ChatRoomRepository
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.User
import com.zalrivia.everytime.data.repository.UserRepository
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.shared.ui.TimeAgoFormatter
import java.util.Calendar
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChatRoomListViewModel(
    private val chatRoomRepository: ChatRoomRepository,
    private val chatRoomListRepository: ChatRoomListRepository,
    private val userRepository: UserRepository,
    private val dateMapper: TimeAgoFormatter,
    private val firebaseAnalyticsUtils: EverytimeAnalyticsUtils,
) : ViewModel() {
    /**
     * With no replay, events emitted while nothing collects are dropped.
     */
    private val uiEvents = MutableSharedFlow<ChatRoomListUiState>()
    val uiEventFlow = uiEvents.asSharedFlow()

    private val myRoomListState = MutableStateFlow<ChatRoomListState>(ChatRoomListState.Empty)
    val myRoomListStateFlow = myRoomListState.asStateFlow()

    private val totalRoomListState = MutableStateFlow<TotalChatRoomListState>(TotalChatRoomListState.Empty)
    val totalRoomListStateFlow = totalRoomListState.asStateFlow()

    private val searchResultState = MutableStateFlow<List<Any>>(listOf())
    val searchResultStateFlow = searchResultState.asStateFlow()

    private val filterState = MutableStateFlow<TotalChatRoomUpdateState>(TotalChatRoomUpdateState())
    val filterStateFlow = filterState.asStateFlow()

    private var isInitialized = false
    private var realnameProfile: User.RealnameProfile? = null
    private val currentYear: Lazy<Int> = lazy {
        Calendar.getInstance().get(Calendar.YEAR)
    }

    // 50개 이상이면 로딩 항목, 아니면 빈 목록 항목을 추가
    private fun ArrayList<ChatRoomListItem.TotalChatRoomListItem>.addTotalItem(roomCount: Int) {
        when {
            // A full page of 50 or more rooms ends with a loading item instead of an empty item.
            // For example, 50 rooms gives 50 RoomItems plus LoadingItem, and 12 rooms gives 12
            // RoomItems plus EmptyItem.
            roomCount >= 50 -> add(
                ChatRoomListItem.TotalChatRoomListItem.LoadingItem
            )

            else -> {
                // The empty item is locked only when the list has no rooms at all and no filter is
                // active. For example, 0 rooms with the default filter gives EmptyItem(true),
                // while 0 rooms with joinable-only on gives EmptyItem(false).
                val isLocked = (this.size + roomCount) == 0 && with(filterStateFlow.value) {
                    !isJoinableOnly && enrollment == null && enterYear == null && selectedDeptIds.isEmpty()
                }

                val totalEmptyItem = ChatRoomListItem.TotalChatRoomListItem.EmptyItem(isLocked)
                add(totalEmptyItem)
            }
        }
    }

    /**
     * Only the exact message "not_found_room" maps to NOT_FOUND_ROOM. A null or any other message
     * is UNKNOWN.
     */
    private suspend fun emitError(throwable: Throwable) {
        uiEvents.emit(
            ChatRoomListUiState.ErrorState(
                when (throwable.message) {
                    "not_found_room" -> ChatRoomListUiState.ErrorType.NOT_FOUND_ROOM
                    else -> ChatRoomListUiState.ErrorType.UNKNOWN
                }
            )
        )
    }

    init {
        viewModelScope.launch {
            // Keeps realnameProfile current while the ViewModel lives. A null user clears it.
            userRepository.getUserFlow().collect { user ->
                realnameProfile = user?.realnameProfile
            }
        }
    }

    private suspend fun fetchTotalChatRoomList(it: TotalChatRoomUpdateState) = chatRoomListRepository.getTotalChatRoomList(
        it.index,
        it.isJoinableOnly,
        it.enrollment,
        it.enterYear,
        it.selectedDeptIds,
        it.isForeignerRoomOnly
    )

    fun changeJoinableOnlyState() {
        viewModelScope.launch {
            // Toggling the filter restarts paging from index 0. The new filter is committed only
            // on success, so a failed fetch leaves the old filter in place.
            val state = filterStateFlow.value.copy(
                index = 0,
                isJoinableOnly = !filterStateFlow.value.isJoinableOnly
            )
            fetchTotalChatRoomList(state).handle(
                onSuccess = { completeList ->
                    // 내 채팅방 목록 상태 업데이트
                    when (val myState = myRoomListStateFlow.value) {
                        is ChatRoomListState.Success -> myState.items?.run {
                            // Only the JoinableFilterItem is rewritten to mirror the new toggle.
                            // If my list is not Success or its items are null, it stays as it is.
                            val handledList = this.toMutableList().map { item ->
                                when (item) {
                                    is ChatRoomListItem.MyChatRoomListItem.JoinableFilterItem -> item.copy(
                                        isJoinableOnly = state.isJoinableOnly
                                    )

                                    else -> item
                                }
                            }
                            myRoomListState.value = ChatRoomListState.Success(handledList)
                        }

                        else -> Unit
                    }
                    // 전체 채팅방 목록 상태 업데이트
                    totalRoomListState.value = completeList.rooms
                        .map(ChatRoomListItem.TotalChatRoomListItem::RoomItem)
                        .run {
                            ArrayList<ChatRoomListItem.TotalChatRoomListItem>().apply {
                                addAll(this@run)
                                addTotalItem(this@run.size)
                            }
                        }.let {
                            TotalChatRoomListState.Success(it)
                        }
                    // 필터 상태 업데이트
                    filterState.value = state
                },
                onFailure = ::emitError
            )
        }
    }

    fun onUpdatedBottomSheetNationality() {
        viewModelScope.launch {
            // On failure the cached profile stays as it was.
            userRepository.updateUser()
                .handle(
                    onSuccess = { user ->
                        realnameProfile = user.realnameProfile
                    },
                )
        }
    }

    fun openChatRoomCreateBottomSheet() {
        viewModelScope.launch {
            // No event is emitted until a profile has been loaded.
            val realnameProfile = realnameProfile ?: return@launch
            val nationality = realnameProfile.nationality
            // A known nationality always wins. Otherwise isForeigner() decides whether the
            // foreigner option is offered.
            val type = if (nationality != null) {
                ChatRoomListUiState.CreateChatRoomType.Foreigner(nationality = nationality)
            } else {
                ChatRoomListUiState.CreateChatRoomType.Native(openForeignerOption = realnameProfile.isForeigner())
            }
            uiEvents.emit(
                ChatRoomListUiState.CreateChatRoomEvent(type)
            )
        }
    }
}
