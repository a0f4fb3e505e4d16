/*
 * Routes each uiState emission from the view model into a MessageListCollector.
 */
package com.zalrivia.everytime.ui.chat.chatroom

internal class MessageListObserver(private val activity: ChatRoomActivity) {

  suspend fun observe() {
    val collector = MessageListCollector(activity)
    activity.viewModel.uiState.collect(collector)
  }
}
