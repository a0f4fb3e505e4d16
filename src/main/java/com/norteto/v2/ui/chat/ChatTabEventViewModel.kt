/*
 * Relays chat-tab selection and unread-badge events from the UI to collectors through three shared
 * flows. It remembers the current tab, so choosing that tab again emits on the reselect flow
 * instead of the select flow.
 */
package com.norteto.v2.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.ChatRoomListRepository
import com.norteto.data.chat.model.ChatMessageBadge
import com.norteto.shared.data.handle
import com.norteto.v2.ui.chat.ChatTabFragment.ChatTab
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ChatTabEventViewModel(
    private val chatRoomRepository: ChatRoomListRepository
) : ViewModel() {

    /**
     * There is no replay or buffer, so a value emitted while nothing collects is dropped and not
     * delivered later.
     */
    private val tabSelectFlow = MutableSharedFlow<ChatTab>()
    val tabSelectState: SharedFlow<ChatTab> = tabSelectFlow.asSharedFlow()

    /**
     * Null at start, so the first selection always goes to the select flow.
     */
    private var currentTab: ChatTab? = null

    private val reselectFlow = MutableSharedFlow<ChatTab>()
    val reselectState: SharedFlow<ChatTab> = reselectFlow.asSharedFlow()

    private val badgeFlow = MutableSharedFlow<ChatMessageBadge>()
    val badgeState: SharedFlow<ChatMessageBadge> = badgeFlow.asSharedFlow()

    fun selectTab(selectedTab: ChatTab) {
        viewModelScope.launch {
            // Selecting the tab that is already current counts as a reselect
            if (currentTab == selectedTab) {
                reselectFlow.emit(selectedTab)
            } else {
                tabSelectFlow.emit(selectedTab)
                // Set only after the emit resumes, and only when the tab actually changed.
                currentTab = selectedTab
            }
        }
    }

    fun loadChatBadge() {
        viewModelScope.launch {
            // Only a success emits; a failed lookup leaves the badge flow silent.
            chatRoomRepository.findChatBadge().handle(onSuccess = { badge ->
                badgeFlow.emit(badge)
            })
        }
    }

}
