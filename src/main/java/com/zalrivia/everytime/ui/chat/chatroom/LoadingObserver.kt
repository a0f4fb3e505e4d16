/*
 * Feeds every loading value from the view model into a LoadingStateCollector.
 */
package com.zalrivia.everytime.ui.chat.chatroom

internal class LoadingObserver(private val activity: ChatRoomActivity) {

  suspend fun observe() {
    val collector = LoadingStateCollector(activity)
    activity.viewModel.loading.collect(collector)
  }
}
