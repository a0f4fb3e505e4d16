package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.ListUpdateEvent
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.shared.ui.delayOnLifecycle

internal class ChatRoomScrollRunnable(
    private val data: ChatRoomActivity,
    private val scrollOption: ListUpdateEvent,
    private val list: List<MessageListItem>,
    val scrollToBottom: Boolean,
) : Runnable {
    override fun run() {
        // Set before any scroll, even for ItemContentChanged, which scrolls nothing.
        data.isFirstLoad = true
        when (scrollOption) {
            ListUpdateEvent.ScrollToBottom -> {
                data.scrollToPosition(list.lastIndex)
                data.viewModel.lastMessage.value = null
            }

            ListUpdateEvent.ScrollToTop -> {
                // Jumps to index 0 with no offset.
                data.layoutManager.scrollToPositionWithOffset(0, 0)
            }

            ListUpdateEvent.ItemsChanged -> {
                // ItemsChanged moves only when scrollToBottom is set, and then to the last index.
                if (scrollToBottom) {
                    data.scrollToPosition(list.lastIndex)
                }
            }

            // the target item is placed at 30% of the list's height
            is ListUpdateEvent.ScrollToPosition -> {
                // For a list 1000 px tall the offset is 300 px.
                data.layoutManager.scrollToPositionWithOffset(
                    scrollOption.position,
                    (data.binding.rvChat.height * 0.3).toInt()
                )
            }

            is ListUpdateEvent.ScrollToTarget -> {
                data.layoutManager.scrollToPositionWithOffset(
                    scrollOption.position,
                    (data.binding.rvChat.height * 0.3).toInt()
                )
                // The highlight runs 100 ms later.
                data.binding.rvChat.delayOnLifecycle(100L, ScrollToFocusedMessage(data, scrollOption))
            }

            ListUpdateEvent.ItemContentChanged -> {}
        }
        // Posted after every command, including ItemContentChanged.
        data.binding.rvChat.post(data::submitPendingMessages)
    }
}
