/*
 * Backs the chat room list screen. It loads the user's own rooms and the total room list at the
 * same time, turns both into list items, and publishes them through state flows. One-off events
 * such as loading, errors and the create-room request go through a shared flow. The cached
 * realname profile is kept current by the init collector and gates both loading and the create
 * sheet. filterState holds the query for the total list, and both initChatRoomList and
 * changeJoinableOnlyState rebuild that list from index 0, ending it with a loading item or an
 * empty item from addTotalItem.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.repository.ChatRoomListRepository
import com.norteto.data.chat.repository.ChatRoomRepository
import com.norteto.data.core.Result
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.User
import com.zalrivia.everytime.data.repository.UserRepository
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.shared.ui.TimeAgoFormatter
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChatRoomListViewModel(
    internal val chatRoomRepository: ChatRoomRepository,
    private val chatRoomListRepository: ChatRoomListRepository,
    private val userRepository: UserRepository,
    private val dateMapper: TimeAgoFormatter,
    internal val firebaseAnalyticsUtils: EverytimeAnalyticsUtils,
) : ViewModel() {
    /**
     * The flow has no replay and no buffer, so an event emitted while nothing collects is lost,
     * and emit waits for the current collectors to take it.
     */
    internal val uiEvents = MutableSharedFlow<ChatRoomListUiState>()
    val uiEventFlow = uiEvents.asSharedFlow()

    internal val myRoomListState = MutableStateFlow<ChatRoomListState>(ChatRoomListState.Empty)
    val myRoomListStateFlow = myRoomListState.asStateFlow()

    internal val totalRoomListState = MutableStateFlow<TotalChatRoomListState>(TotalChatRoomListState.Empty)
    val totalRoomListStateFlow = totalRoomListState.asStateFlow()

    /**
     * These are the filter chips offered for the total list; they are replaced only when
     * initChatRoomList runs with needFilterInit true.
     */
    internal val searchResultState = MutableStateFlow<List<ChatRoomFilterListItem>>(listOf())
    val searchResultStateFlow = searchResultState.asStateFlow()

    /**
     * This is written only after a successful fetch, so it describes the total list currently
     * shown, and the next query or toggle starts from it.
     */
    internal val filterState = MutableStateFlow<TotalChatRoomUpdateState>(TotalChatRoomUpdateState())
    val filterStateFlow = filterState.asStateFlow()

    internal var initialized = false
    /**
     * This stays null until the user flow emits a user with a profile. Until then,
     * initChatRoomList reports NOT_ALLOWED and the create sheet silently does nothing.
     */
    internal var realnameProfile: User.RealnameProfile? = null
    /**
     * The year is read once on first use and then kept for the ViewModel's life, so the graduation
     * check is not re-evaluated across a new year.
     */
    private val currentYear: Lazy<Int> = lazy {
        Calendar.getInstance().get(Calendar.YEAR)
    }

    // 50개 이상이면 로딩 항목, 아니면 빈 목록 항목을 추가
    internal fun addTotalItem(list: MutableList<ChatRoomListItem.TotalChatRoomListItem>, roomCount: Int) = list.addTotalItem(roomCount)

    /**
     * On the JVM, both addTotalItem functions take a list and an Int, so the extension needs its
     * own JVM name to avoid a clash.
     */
    @JvmName("addTotalItemTo")
    internal fun MutableList<ChatRoomListItem.TotalChatRoomListItem>.addTotalItem(roomCount: Int) {
        when {
            // For example, a page of 50 or more rooms gets a LoadingItem whatever the filter is.
            roomCount >= 50 -> add(
                ChatRoomListItem.TotalChatRoomListItem.LoadingItem
            )

            else -> {
                // An empty list with no filter set is locked. With 0 rooms and the default filter
                // the result is EmptyItem(true); the same 0 rooms with isJoinableOnly on give
                // EmptyItem(false). At the call on 140 the rooms are already in the list and are
                // counted twice, but the sum is still zero only when there are none.
                val isLocked = (this.size + roomCount) == 0 && with(filterStateFlow.value) {
                    !isJoinableOnly && enrollment == null && enterYear == null && selectedDeptIds.isEmpty()
                }

                val totalEmptyItem = ChatRoomListItem.TotalChatRoomListItem.EmptyItem(isLocked)
                add(totalEmptyItem)
            }
        }
    }

    /**
     * Only the exact message "not_found_room" maps to NOT_FOUND_ROOM; any other message, including
     * null, becomes UNKNOWN.
     */
    internal suspend fun emitError(throwable: Throwable) {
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
        // The collector runs for the ViewModel's whole life and overwrites the profile on every
        // emission, including with null.
        viewModelScope.launch {
            userRepository.getUserFlow().collect { user ->
                realnameProfile = user?.realnameProfile
            }
        }
    }

    /**
     * The fields are passed by position, so the order must match the repository's parameter order.
     */
    internal suspend fun fetchTotalChatRoomList(it: TotalChatRoomUpdateState) = chatRoomListRepository.getTotalChatRoomList(
        it.index,
        it.isJoinableOnly,
        it.enrollment,
        it.enterYear,
        it.selectedDeptIds,
        it.isForeignerRoomOnly
    )

    private var joinableOnlyJob: Job? = null
    /**
     * This holds the target of a toggle whose fetch has not finished. It is cleared on success or
     * error but stays set if the job is cancelled, which is what lets the next toggle build on it.
     */
    private var pendingJoinableOnlyState: TotalChatRoomUpdateState? = null

    fun changeJoinableOnlyState() {
        // A toggle still loading is cancelled, and the next toggle flips its state, not the old one.
        joinableOnlyJob?.cancel()
        joinableOnlyJob = viewModelScope.launch {
            // Example: the filter is false and the user taps, so pending becomes true. A second
            // tap before the fetch ends cancels the first, reads true and requests false, which
            // matches the two taps.
            val current = pendingJoinableOnlyState ?: filterStateFlow.value
            val state = current.copy(
                index = 0,
                isJoinableOnly = !current.isJoinableOnly
            )
            pendingJoinableOnlyState = state
            fetchTotalChatRoomList(state).handle(
                onSuccess = { completeList ->
                    // 내 채팅방 목록 상태 업데이트
                    when (val myState = myRoomListStateFlow.value) {
                        is ChatRoomListState.Success -> myState.items?.run {
                            // Only the JoinableItem copies change, so the header's toggle row
                            // follows the new flag; every other item is kept as it is.
                            val handledList = this.toMutableList().map { item ->
                                when (item) {
                                    is ChatRoomListItem.MyChatRoomListItem.JoinableItem -> item.copy(
                                        joinableOnly = state.isJoinableOnly
                                    )

                                    else -> item
                                }
                            }
                            // The user's own rooms are not refetched; only the existing Success
                            // list is re-emitted with the flag changed.
                            myRoomListState.value = ChatRoomListState.Success(handledList)
                        }

                        else -> Unit
                    }
                    // 필터 상태 업데이트: set before the list, as the empty item's lock reads the filter
                    filterState.value = state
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
                    pendingJoinableOnlyState = null
                },
                onError = {
                    pendingJoinableOnlyState = null
                    emitError(it)
                }
            )
        }
    }

    /**
     * Only success is handled here: the refreshed user's profile replaces the cached one.
     */
    fun onUpdatedBottomSheetNationality() {
        viewModelScope.launch {
            userRepository.updateUser()
                .handle(
                    onSuccess = { user ->
                        realnameProfile = user.realnameProfile
                    },
                )
        }
    }

    /** The create row of the total list opens the create-room sheet. */
    fun handleCreateClick() = openChatRoomCreateBottomSheet()

    fun openChatRoomCreateBottomSheet() {
        viewModelScope.launch {
            // Without a cached profile, no event is emitted.
            val realnameProfile = realnameProfile ?: return@launch
            val nationality = realnameProfile.nationality
            // A known nationality opens the foreigner form. Otherwise, the native form is used,
            // and its foreigner option is on only when the profile marks the user as a foreigner.
            val type = if (nationality != null) {
                ChatRoomListUiState.CreateChatRoomType.Foreigner(nationality = nationality)
            } else {
                ChatRoomListUiState.CreateChatRoomType.Native(openForeignerOption = realnameProfile.isForeigner)
            }
            uiEvents.emit(
                ChatRoomListUiState.CreateChatRoomEvent(type)
            )
        }
    }

    fun initChatRoomList(needFilterInit: Boolean) {
        viewModelScope.launch {
            // Loading is emitted first, and the same variable later holds Loaded or the error,
            // which is emitted on 281.
            var uiState: ChatRoomListUiState = ChatRoomListUiState.Loading
            uiEvents.emit(uiState)

            // A local snapshot is taken so that the collector in init cannot change the profile
            // partway through this build.
            val profile = realnameProfile
            if (profile == null) {
                uiEvents.emit(ChatRoomListUiState.ErrorState(ChatRoomListUiState.ErrorType.NOT_ALLOWED))
                return@launch
            }

            // Both requests run at the same time in this coroutine, and the total list always
            // starts from index 0.
            val myChatRoomDeferred = async { chatRoomListRepository.getMyChatRoomList() }
            val newUpdateState =
                if (needFilterInit) {
                    TotalChatRoomUpdateState()
                } else {
                    filterState.value.copy(index = 0)
                }
            val totalChatRoomDeferred = async { fetchTotalChatRoomList(newUpdateState) }

            val (myChatRoom, totalChatRoom) = myChatRoomDeferred.await() to totalChatRoomDeferred.await()

            // The filter is committed only when both requests succeed, so a failed reload leaves
            // the previous query in place.
            if (myChatRoom is Result.Success && totalChatRoom is Result.Success) {
                filterState.value = newUpdateState

                val myItems = mutableListOf<ChatRoomListItem.MyChatRoomListItem>()
                // The ad item always comes first among the user's own rooms, and any notice goes
                // after the rooms.
                myItems.add(ChatRoomListItem.MyChatRoomListItem.CommunityBoardAdItem)
                myItems.addAll(
                    myChatRoom.data.rooms.map { room ->
                        val lastMessageTime =
                            room.lastMessage?.let { message ->
                                val target = message.createdAt
                                // Fall back to the raw date text when formatting fails
                                try {
                                    // This yields null when a room has no last message.
                                    dateMapper.formatTimeAgo(target)
                                } catch (e: Exception) {
                                    target.toString()
                                }
                            }
                        ChatRoomListItem.MyChatRoomListItem.MyChatRoomItem(room.id, room, lastMessageTime)
                    },
                )

                // At most one notice asking the user to complete the profile
                when {
                    // The first matching case wins, so a missing nationality hides the department
                    // and graduation notices.
                    profile.isRequiredToRegisterNationality() ->
                        myItems.add(ChatRoomListItem.MyChatRoomListItem.Notice.RegisterNationality)
                    profile.dept.isEmpty() ->
                        myItems.add(ChatRoomListItem.MyChatRoomListItem.Notice.RegisterDept)
                    // A null result counts as false.
                    profile.isRequiredToConvertGraduated(currentYear.value) == true ->
                        myItems.add(ChatRoomListItem.MyChatRoomListItem.Notice.ConvertGraduated)
                }

                // This reads filterState after it was set on 207, so the toggle row shows the
                // newly loaded query.
                val totalHeaderItems =
                    listOf(
                        ChatRoomListItem.MyChatRoomListItem.TotalChatRoomTitleItem,
                        ChatRoomListItem.MyChatRoomListItem.JoinableItem(filterState.value.isJoinableOnly),
                    )

                val totalItems = mutableListOf<ChatRoomListItem.TotalChatRoomListItem>()
                val roomItems =
                    totalChatRoom.data.rooms.map { room ->
                        ChatRoomListItem.TotalChatRoomListItem.RoomItem(room)
                    }
                totalItems.addAll(roomItems)
                totalItems.addTotalItem(roomItems.size)

                // The title and toggle rows are placed before the ad item and the user's rooms.
                myRoomListState.value = ChatRoomListState.Success(totalHeaderItems + myItems)
                totalRoomListState.value = TotalChatRoomListState.Success(totalItems)

                if (needFilterInit) {
                    val filters = mutableListOf<ChatRoomFilterListItem>()
                    // The foreigner filter is offered only to authorized foreigners. The
                    // enrollment filter, the enter-year filter and one filter per department
                    // follow, each with both flags false.
                    if (profile.isAuthorizedForeigner()) {
                        filters.add(ChatRoomFilterListItem.Filter.ForeignerFilter(false, false))
                    }
                    filters.add(ChatRoomFilterListItem.Filter.EnrollmentFilter(profile.enrollment, false, false))
                    filters.add(ChatRoomFilterListItem.Filter.EnterYearFilter(profile.enterYear, false, false))
                    filters.addAll(
                        profile.dept.map { dept ->
                            ChatRoomFilterListItem.Filter.DepartmentFilter(dept.name, false, false, dept.id)
                        },
                    )
                    searchResultState.value = filters
                }
                uiState = ChatRoomListUiState.Loaded
            } else if (myChatRoom is Result.Error || totalChatRoom is Result.Error) {
                // The error from the user's own rooms takes priority; the total list's message is
                // used only when the first has none.
                val message =
                    (myChatRoom as? Result.Error)?.exception?.message
                        ?: (totalChatRoom as? Result.Error)?.exception?.message
                val type =
                    if (message == "not_allowed") {
                        ChatRoomListUiState.ErrorType.NOT_ALLOWED
                    } else {
                        ChatRoomListUiState.ErrorType.UNKNOWN
                    }
                uiState = ChatRoomListUiState.ErrorState(type)
            }
            // On success, this tells the screen the state flows now hold the new lists.
            uiEvents.emit(uiState)
        }
    }

    /**
     * This refreshes the user and passes the result to the one-argument onUpdatedChatRoomProfile;
     * realnameProfile is not assigned here directly.
     */
    fun onUpdatedChatRoomProfile() {
        viewModelScope.launch {
            handle(userRepository.updateUser(),
                { user -> onUpdatedChatRoomProfile(user) })
        }
    }
}
