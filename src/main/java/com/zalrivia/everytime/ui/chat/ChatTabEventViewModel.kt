/*
 * Keeps the chat screen's tab state and passes two kinds of events to collectors through shared
 * flows: new-message badges from the repository, and taps on the tab already shown. currentTab is
 * written only by onTabSelected, which decides whether a tap counts as a repeat.
 */
package com.zalrivia.everytime.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.model.NewMessageBadge
import com.norteto.data.chat.repository.ChatBadgeRepository
import com.norteto.data.core.handle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ChatTabEventViewModel(
    private val chatBadgeRepository: ChatBadgeRepository,
) : ViewModel() {

    /**
     * Null until the first selection, so the first tap on any tab only records it and emits
     * nothing.
     */
    internal var currentTab: ChatTab? = null

    /**
     * With no replay or buffer, values emitted while nothing is collecting are lost.
     */
    private val selectedTabFlow: MutableSharedFlow<ChatTab> = MutableSharedFlow()
    val selectedTabs: SharedFlow<ChatTab> = selectedTabFlow.asSharedFlow()

    private val newMessageBadgeFlow = MutableSharedFlow<NewMessageBadge>()
    val newMessageBadges = newMessageBadgeFlow.asSharedFlow()

    fun findNewChatBadges() {
        viewModelScope.launch {
            // The badge reaches collectors from inside the success lambda given to handle.
            chatBadgeRepository.findNewMessageBadge()
                .handle({ badge ->
                    newMessageBadgeFlow.emit(badge)
                })
        }
    }

    /** Tapping the shown tab again: the same path as a selection, which emits for a re-selection. */
    fun reselectTab(tab: ChatTab) = onTabSelected(tab)

    fun onTabSelected(selectedTab: ChatTab) {
        viewModelScope.launch {
            // Only re-selecting the current tab emits an event
            if (currentTab != selectedTab) {
                currentTab = selectedTab
            } else {
                selectedTabFlow.emit(selectedTab)
            }
        }
    }
}
