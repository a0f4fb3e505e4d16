/*
 * The events a chat room screen reacts to: snackbar and alert messages given by string resource, a
 * profile sheet, closing, refreshing, and being kicked from a named room.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.chat.model.ChatRoomProfile

interface ChatRoomEvent {
    data class ShowSnackBarEvent(val stringRes: Int) : ChatRoomEvent

    data class ShowAlertDialogEvent(val stringRes: Int, val withFinish: Boolean) : ChatRoomEvent

    data class ShowChatRoomProfileSheet(val chatRoomProfile: ChatRoomProfile) : ChatRoomEvent

    object ClosedEvent : ChatRoomEvent

    object RefreshEvent : ChatRoomEvent

    data class KickedEvent(val roomName: String) : ChatRoomEvent
}
