/*
 * Toggles the pbLoading progress bar from each emitted loading flag: true shows it, false hides
 * it.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateCollector(private val activity: ChatRoomActivity) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    activity.binding.pbLoading.visibility = if (value) View.VISIBLE else View.GONE
  }
}
