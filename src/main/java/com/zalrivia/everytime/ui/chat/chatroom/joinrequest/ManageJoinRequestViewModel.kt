/*
 * Loads the join requests for one chat room and lets the user accept or reject each one, giving
 * the screen three flows: a loading flag, the request list state, and one-shot messages as string
 * resource ids. The room id and analytics params are read from the SavedStateHandle, and the list
 * loads when the ViewModel is built. Each repository call sets loading to true before it starts
 * and back to false in both outcomes. After a successful accept or reject, the handled request is
 * removed from the list held in memory, and the list is not fetched again.
 */
package com.zalrivia.everytime.ui.chat.chatroom.joinrequest

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.model.JoinRequestList
import com.norteto.data.chat.repository.ChatRoomRepository
import com.norteto.data.core.handle
import com.zalrivia.everytime.util.ChatEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.shared.ui.util.UiState
import com.zalrivia.shared.ui.util.getStateData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.res2.StringResources

class ManageJoinRequestViewModel(
    savedStateHandle: SavedStateHandle,
    private val chatRoomRepository: ChatRoomRepository,
    private val everytimeAnalyticsUtils: EverytimeAnalyticsUtils
) : ViewModel() {

    /**
     * When no room id is saved, the value falls back to -1, and that value is still sent to the
     * repository.
     */
    val roomId = savedStateHandle.get<Long>("extraRoomId") ?: -1L
    /**
     * This may be null, and in that case the approval analytics event is not logged.
     */
    val chatEventParams = savedStateHandle.get<ArrayList<EverytimeAnalyticsUtils.EverytimeFAParam>>("extraChatEventParams")

    private val loading = MutableStateFlow(false)
    val loadingFlow = loading.asStateFlow()

    private val requestListState = MutableStateFlow<UiState<List<JoinRequestList.JoinRequest>>>(UiState.Loading)
    val requestListFlow = requestListState.asStateFlow()

    /**
     * This carries string resource ids. With no replay, each id reaches only the collectors that
     * are active when it is emitted.
     */
    private val messageChannel = MutableSharedFlow<Int>()
    val messages = messageChannel.asSharedFlow()

    /**
     * This runs once per ViewModel instance. Call getRequestList again to refresh the list.
     */
    init {
        getRequestList()
    }

    fun getRequestList() {
        viewModelScope.launch {
            loading.value = true
            chatRoomRepository.getJoinRoomRequestList(roomId).handle({
                requestListState.value = UiState.Success(it)
                loading.value = false
            }, {
                // On failure the list state keeps its previous value, so on the first load it
                // stays Loading.
                loading.value = false
                messageChannel.emit(StringResources.err_unknown)
            })
        }
    }

    fun acceptRequest(requestId: Long) {
        viewModelScope.launch {
            loading.value = true
            chatRoomRepository.acceptJoinRoom(requestId).handle({
                chatEventParams?.let {
                    // The saved params are spread into the vararg parameters of logEvent.
                    everytimeAnalyticsUtils.logEvent(ChatEvent.ApproveJoinRequestEvent.APPROVE_JOIN_REQUEST, *it.toTypedArray())
                }

                // Drop the handled request from the shown list
                requestListFlow.getStateData()?.run {
                    // This finds the position of the handled request in the current list. The
                    // removal is skipped when getStateData yields no list.
                    indexOfFirst { it.requestId == requestId }
                }?.let { index ->
                    requestListState.value = UiState.Success(requestListFlow.getStateData()?.toMutableList()?.apply {
                        removeAt(index)
                    }?.toList() ?: emptyList())
                }

                loading.value = false
                messageChannel.emit(StringResources.msg_approved_request_to_join)
            }, {
                loading.value = false
                messageChannel.emit(
                    if (it.message == "capacity_exceeded") StringResources.err_failed_join_chat_overcrowded
                    else StringResources.err_unknown
                )
            })
        }
    }

    fun rejectRequest(requestId: Long) {
        viewModelScope.launch {
            loading.value = true
            // Unlike acceptance, rejection logs no analytics event, and every rejection failure
            // shows the generic error.
            chatRoomRepository.rejectJoinRoom(requestId).handle({
                // Drop the handled request from the shown list
                requestListFlow.getStateData()?.run {
                    indexOfFirst { it.requestId == requestId }
                }?.let { index ->
                    requestListState.value = UiState.Success(requestListFlow.getStateData()?.toMutableList()?.apply {
                        removeAt(index)
                    }?.toList() ?: emptyList())
                }

                loading.value = false
                messageChannel.emit(StringResources.msg_declined_request_to_join)
            }, {
                loading.value = false
                messageChannel.emit(StringResources.err_unknown)
            })
        }
    }
}
