/*
 * States of the blocked-user screen: Loading comes before the first list, Idle means no blocked
 * users.
 */
package com.zalrivia.everytime.ui.chat.chatroom.blockeduserlist

import com.norteto.data.chat.model.ChatRoomProfile

sealed interface UiState {
    object Idle : UiState
    object Loading : UiState
    data class Success(val list: List<ChatRoomProfile>) : UiState
}
