/*
 * Fetches the room's details and, on success, connects a socket.io client for that room and
 * registers a connect listener; a failed fetch becomes an error event.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.data.chat.model.ChatRoom
import com.norteto.shared.data.handle
import com.zalrivia.everytime.ui.chat.util.CHAT_SOCKET_URL
import androidx.lifecycle.viewModelScope
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URISyntaxException
import kotlinx.coroutines.launch

private suspend fun ChatRoomViewModel.startRoom() {
    loading.value = true
    isRefreshing = true

    // On failure the server's message picks the text: not_found_room gives room-not-found,
    // anything unrecognised gives a generic load failure, and every case asks to navigate away.
    repository.getRoomDetail(roomId)
        .handle(
            onSuccess = { room: ChatRoom ->
                updateRoomInfo(room)
                val socket = socket
                    ?: try {
                        // Runs only when no socket is stored yet; the new socket is saved so that
                        // a later start reuses it.
                        IO.socket(
                            CHAT_SOCKET_URL,
                            IO.Options().apply {
                                // Both factories use the view model's HTTP client, and only the
                                // WebSocket transport is allowed.
                                callFactory = httpClient
                                webSocketFactory = httpClient
                                transports = arrayOf("websocket")
                                reconnectionDelay = 1000L
                                query = "id=$roomId"
                            },
                        ).also { socket = it }
                    } catch (e: URISyntaxException) {
                        // A malformed socket URL skips connecting; the fallback runs in its own
                        // coroutine, and return@handle leaves only the success lambda.
                        viewModelScope.launch { connectSocketFallback() }
                        return@handle
                    }

                socket.connect()
                socket.on(
                    Socket.EVENT_CONNECT,
                    SocketConnectListener(
                        socket = socket,
                        model = this,
                    ),
                )
            },
            onError = { error ->
                errorEvents.emit(
                    ShowErrorEvent(
                        when (error.message) {
                            "not_found_room" -> R.string.chat_ui_room_not_found
                            "not_allowed" -> R.string.chat_ui_room_access_denied
                            else -> R.string.chat_ui_room_load_failed
                        },
                        shouldNavigate = true,
                    ),
                )
            },
        )
}
