package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.chat.message.ListUpdateEvent
import kotlinx.coroutines.flow.FlowCollector

internal class MessageListCollector(
    private val activity: ChatRoomActivity,
) : FlowCollector<Pair<List<MessageListItem>, ListUpdateEvent>> {
    override suspend fun emit(value: Pair<List<MessageListItem>, ListUpdateEvent>) {
      val (list, scrollCommand) = value
      // The text field is shown only once the list has items.
      activity.binding.layoutTextField.root.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
      // An emission submits directly, reading isAtBottom before the flag flips, only when no submit
      // runs and none waits; otherwise it waits in pendingMessages behind the earlier ones.
      if (activity.isFirstLoad && activity.pendingMessages.isEmpty()) {
        val isAtBottom = activity.isAtBottom
        activity.isFirstLoad = false
        activity.chatAdapter.submitList(list, ChatRoomScrollRunnable(activity, scrollCommand, list, isAtBottom))
      } else {
        activity.pendingMessages.add(list to scrollCommand)
      }
    }
}
