/*
 * Routes each editTargetFlow value from the view model into a ReplyTargetCollector.
 */
package com.zalrivia.everytime.ui.chat.chatroom

internal class ReplyTargetObserver(private val activity: ChatRoomActivity) {

  suspend fun observe() {
    val collector = ReplyTargetCollector(activity)
    activity.viewModel.editTargetFlow.collect(collector)
  }
}
