package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import com.zalrivia.shared.ui.delayOnLifecycle
import app.measurement.ListUtils

internal class ChatRoomScrollRunnable(
    private val data: ChatRoomActivity,
    private val scrollOption: ScrollCommand,
    private val list: List<MessageListItem>,
    val scrollToBottom: Boolean,
) : Runnable {
    override fun run() {
        // Set before any scroll, even for ScrollToLatest, which scrolls nothing.
        data.isFirstLoad = true
        when (scrollOption) {
            ScrollCommand.ScrollToBottom -> {
                data.scrollToPosition(ListUtils.lastIndex(list))
                data.viewModel._newMessagePreview.value = null
            }

            ScrollCommand.ScrollToUnread -> {
                // Jumps to index 0 with no offset.
                data.layoutManager.scrollToPositionWithOffset(0, 0)
            }

            ScrollCommand.ScrollToTop -> {
                // ScrollToTop moves only when scrollToBottom is set, and then to the last index.
                if (scrollToBottom) {
                    data.scrollToPosition(ListUtils.lastIndex(list))
                }
            }

            // the target item is placed at 30% of the list's height
            is ScrollCommand.Position -> {
                // For a list 1000 px tall the offset is 300 px.
                data.layoutManager.scrollToPositionWithOffset(
                    scrollOption.position,
                    (data.binding.rvChat.height * 0.3).toInt()
                )
            }

            is ScrollCommand.Focus -> {
                if (scrollOption.needToScroll) {
                    data.layoutManager.scrollToPositionWithOffset(
                        scrollOption.position,
                        (data.binding.rvChat.height * 0.3).toInt()
                    )
                }
                // The highlight runs 100 ms later, whether or not a scroll happened.
                data.binding.rvChat.delayOnLifecycle(100L) {
                    data.highlightMessage(scrollOption)
                }
            }

            ScrollCommand.ScrollToLatest -> {}
        }
        // Posted after every command, including ScrollToLatest.
        data.binding.rvChat.post(androidx.activity.h_2(data, 16))
    }
}
