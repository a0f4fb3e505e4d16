package com.zalrivia.everytime.ui.chat.letterbox

import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.model.LetterBox
import com.zalrivia.everytime.ui.chat.util.createChatSocket
import io.socket.client.Socket
import java.net.URISyntaxException
import kotlinx.coroutines.launch
import resources.R

/**
 * A socket error only shows a generic snackbar here.
 */
internal suspend fun LetterBoxViewModel.runConnectSocketError() {
    letterBoxEvents.emit(LetterBoxEvent.ShowSnackBarEvent(R.string.err_unknown))
}

/**
 * The box is shown, then its socket connects; each connect registers the events and reloads the
 * messages (SocketConnectListener).
 */
internal suspend fun LetterBoxViewModel.loadLetterBoxSuccess(letterBox: LetterBox) {
    setLetterBox(letterBox)
    connectSocket()
}

/**
 * An existing socket is reused; a new one is kept only once it is created, so a malformed address
 * leaves none and shows the error.
 */
internal fun LetterBoxViewModel.connectSocket() {
    val socket = socket
        ?: try {
            createChatSocket(okHttpClient, letterBoxId).also { socket = it }
        } catch (e: URISyntaxException) {
            viewModelScope.launch { runConnectSocketError() }
            return
        }
    socket.connect()
    socket.off(Socket.EVENT_CONNECT)
    socket.on(Socket.EVENT_CONNECT, SocketConnectListener(this, socket))
}
