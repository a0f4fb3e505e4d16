/*
 * Puts the text field into reply mode while editTargetFlow holds a user message and leaves it when
 * null.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import kotlinx.coroutines.flow.FlowCollector

internal class ReplyTargetCollector(private val activity: ChatRoomActivity) : FlowCollector<MessageListItem.Message.UserMessage?> {
  override suspend fun emit(value: MessageListItem.Message.UserMessage?) {
    val item = value
    activity.binding.layoutTextField.run {
      // Camera button and reply views are mutually exclusive.
      btnCamera.visibility = if (item != null) View.GONE else View.VISIBLE
      ivReplyIcon.visibility = if (item != null) View.VISIBLE else View.GONE
      llReplyContainer.visibility = if (item == null) View.GONE else View.VISIBLE
      // On null, layoutReply keeps its last message and listener; only visibilities change.
      item?.let {
        layoutReply.apply {
          userMessage = it
          setOnClickListener(ChatItemClickListener(activity, it, 1))
        }
      }
    }
  }
}
