/*
 * On the socket's connect event, registers the view model's socket events on that socket, then
 * starts loading the message list in viewModelScope; the event arguments are ignored.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import androidx.lifecycle.viewModelScope
import io.socket.client.Socket
import kotlinx.coroutines.launch
import io.socket.emitter.Emitter

internal class SocketConnectListener(
    private val viewModel: LetterBoxViewModel,
    private val socket: Socket,
) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        viewModel.socketEventManager.registerEvents(socket)
        viewModel.viewModelScope.launch { viewModel.initializeMessageList() }
    }

}
