/*
 * Connects main tab changes to subscribers and exposes the user and the unread chat count to the
 * UI. Tab selections and unselections are pushed as one-off events through shared flows. The
 * unread count is kept as state that refresh calls update. All work runs in viewModelScope, so it
 * stops when the ViewModel is cleared.
 */
package com.zalrivia.everytime.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.repository.ChatBadgeRepository
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.User
import com.zalrivia.everytime.data.repository.UserRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds tab events and emits them to subscribers.
 */
class MainTabEventViewModel(
    private val userRepository: UserRepository,
    private val chatBadgeRepository: ChatBadgeRepository
) : ViewModel() {
    /**
     * These are shared flows with no replay, so an event emitted while nothing is collecting is
     * dropped and not delivered later.
     */
    private val tabUnselectedEvents = MutableSharedFlow<MainTab>()
    val tabUnselectedFlow = tabUnselectedEvents.asSharedFlow()

    private val tabSelectedEvents = MutableSharedFlow<MainTab>()
    val tabSelectedFlow = tabSelectedEvents.asSharedFlow()

    val userFlow = userRepository.getUserFlow()
    /**
     * The count stays 0 until the first successful fetch writes a value.
     */
    private val unreadCountState = MutableStateFlow(0)
    val unreadCount = unreadCountState.asStateFlow()

    /**
     * The user is refreshed once when the ViewModel is created. After that, a refresh happens only
     * when updateUser is called.
     */
    init {
        updateUser()
    }

    fun updateUnreadCountBadge() {
        viewModelScope.launch {
            // The count is written only through onSuccess, so any other outcome keeps the previous
            // value.
            handle(
                chatBadgeRepository.findUnreadMessageCount(),
                onSuccess = { unreadCountState.value = it }
            )
        }
    }

    fun updateUser() {
        viewModelScope.launch {
            handle(userRepository.updateUser())
        }
    }

    fun onTabSelected(selectedTab: MainTab) {
        // emit is a suspend call, so launching it lets the non-suspending caller return right
        // away.
        viewModelScope.launch {
            tabSelectedEvents.emit(selectedTab)
        }
    }

    fun onTabUnSelected(unSelectedTab: MainTab) {
        viewModelScope.launch {
            tabUnselectedEvents.emit(unSelectedTab)
        }
    }
}
