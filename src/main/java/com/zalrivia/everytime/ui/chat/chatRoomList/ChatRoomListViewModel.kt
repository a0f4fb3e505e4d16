package com.zalrivia.everytime.ui.chat.chatRoomList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.repository.ChatRoomListRepository
import com.norteto.data.core.Result
import com.zalrivia.everytime.data.model.User
import com.zalrivia.shared.ui.KotlinDateMapper
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class ChatRoomListViewModel(
    chatRepository: ChatRepository,
    profile: LoginRepository,
    private val dateMapper: KotlinDateMapper,
) : ViewModel() {
    private val chatRoomListRepository = ChatRoomListRepository(chatRepository, profile)
    /**
     * Without replay, a value emitted while nothing is collecting is dropped, so a collector that
     * subscribes late never sees it.
     */
    private val _uiState = MutableSharedFlow<ChatRoomListUiState>()
    private val _myRoomListState =
        MutableStateFlow<ChatRoomListState>(ChatRoomListState.Initial)
    private val _totalRoomListState =
        MutableStateFlow<TotalChatRoomListState>(TotalChatRoomListState.Initial)
    private val _filterList = MutableStateFlow<List<ChatRoomFilterListItem>>(emptyList())
    private val currentYear = MutableStateFlow(0)
    private val _filterState = MutableStateFlow(TotalClassroomsUpdateState())
    val filterState = _filterState.asStateFlow()
    /**
     * This is read once when the view model is built, so later profile changes are not seen here.
     */
    private val realnameProfile = profile.profile.value as? User.RealnameProfile

    fun initChatRoomList(needFilterInit: Boolean) {
        viewModelScope.launch {
            var uiState: ChatRoomListUiState = ChatRoomListUiState.Loading
            _uiState.emit(uiState)

            val profile = realnameProfile
            if (profile == null) {
                _uiState.emit(ChatRoomListUiState.Error(ChatRoomListUiState.ErrorType.NOT_ALLOWED))
                return@launch
            }

            // Both lists load at the same time, and no state changes until both have finished.
            val myChatRoomDeferred = async { chatRoomListRepository.getMyChatRoomList() }
            val newUpdateState =
                if (needFilterInit) {
                    TotalClassroomsUpdateState()
                } else {
                    // This keeps the current filter choices but restarts paging from index 0.
                    filterState.value.copy(index = 0)
                }
            val totalChatRoomDeferred = async { fetchTotalChatRoomList(newUpdateState) }

            val (myChatRoom, totalChatRoom) = myChatRoomDeferred.await() to totalChatRoomDeferred.await()

            if (myChatRoom is Result.Success && totalChatRoom is Result.Success) {
                // The filter state is saved only when both loads succeed, so a failed refresh
                // keeps the previous filters.
                _filterState.value = newUpdateState

                val myItems = mutableListOf<ChatRoomListItem.MyChatRoomListItem>()
                myItems.add(ChatRoomListItem.MyChatRoomListItem.MyChatRoomHeader)
                myItems.addAll(
                    myChatRoom.data.rooms.map { room ->
                        val lastMessageTime =
                            room.lastMessage?.let { message ->
                                val target = message.createdAt
                                // Fall back to the raw date text when formatting fails
                                try {
                                    dateMapper.format(target)
                                } catch (e: Exception) {
                                    target.toString()
                                }
                            }
                        ChatRoomListItem.MyChatRoomListItem.RoomItem(room.id, room, lastMessageTime)
                    },
                )

                // At most one notice asking the user to complete the profile
                when {
                    // Only the first matching case adds a notice, so the order sets priority:
                    // nationality, then department, then graduation.
                    profile.isRequiredToRegisterNationality ->
                        myItems.add(ChatRoomListItem.MyChatRoomListItem.Notice.RegisterNationality)
                    profile.dept.isEmpty() ->
                        myItems.add(ChatRoomListItem.MyChatRoomListItem.Notice.RegisterDept)
                    // A null result counts as false, so no notice is shown.
                    profile.isRequiredToConvertGraduated(currentYear.value) == true ->
                        myItems.add(ChatRoomListItem.MyChatRoomListItem.Notice.ConvertGraduated)
                }

                val totalHeaderItems =
                    listOf(
                        ChatRoomListItem.MyChatRoomListItem.TotalChatRoomHeader,
                        ChatRoomListItem.MyChatRoomListItem.JoinableOnlyToggle(filterState.value.isJoinableOnly),
                    )

                val totalItems = mutableListOf<ChatRoomListItem.TotalChatRoomListItem>()
                val roomItems =
                    totalChatRoom.data.rooms.map { room ->
                        ChatRoomListItem.TotalChatRoomListItem.RoomItem(room)
                    }
                totalItems.addAll(roomItems)
                totalItems.addTotalItem(roomItems.size)

                // The total-list header and the joinable toggle come before the user's own rooms
                // in this list.
                _myRoomListState.value = ChatRoomListState.Success(totalHeaderItems + myItems)
                _totalRoomListState.value = TotalChatRoomListState.Success(totalItems)

                // The filter list is rebuilt only on a full init. Otherwise the existing filter
                // items stay as they are.
                if (needFilterInit) {
                    val filters = mutableListOf<ChatRoomFilterListItem>()
                    if (profile.isAuthorizedForeigner) {
                        filters.add(ChatRoomFilterListItem.Filter.Foreigner(false, false))
                    }
                    filters.add(ChatRoomFilterListItem.Filter.Enrollment(profile.enrollment, false, false))
                    filters.add(ChatRoomFilterListItem.Filter.EnterYear(profile.enterYear, false, false))
                    filters.addAll(
                        profile.dept.map { dept ->
                            ChatRoomFilterListItem.Filter.Dept(dept.name, false, false, dept.id)
                        },
                    )
                    _filterList.value = filters
                }
                uiState = ChatRoomListUiState.Success
            } else if (myChatRoom is Result.Error || totalChatRoom is Result.Error) {
                // The user's room list error takes priority. A missing message maps to UNKNOWN.
                val message =
                    (myChatRoom as? Result.Error)?.exception?.message
                        ?: (totalChatRoom as? Result.Error)?.exception?.message
                val type =
                    if (message == "not_allowed") {
                        ChatRoomListUiState.ErrorType.NOT_ALLOWED
                    } else {
                        ChatRoomListUiState.ErrorType.UNKNOWN
                    }
                uiState = ChatRoomListUiState.Error(type)
            }
            // If neither branch matched, uiState is still Loading and Loading is emitted again.
            _uiState.emit(uiState)
        }
    }
}
