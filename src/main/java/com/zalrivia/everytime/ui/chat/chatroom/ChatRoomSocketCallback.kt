/*
 * Socket listener that, when fired, registers the view model's socket event handlers on this
 * socket and then loads the initial chat message list.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import io.socket.client.Socket
import io.socket.emitter.Emitter

class ChatRoomSocketCallback(
    private val viewModel: ChatRoomViewModel,
    private val socket: Socket
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        viewModel.socketEventHandler.registerEvents(socket)
        viewModel.initializeChatMessageList()
    }
}
