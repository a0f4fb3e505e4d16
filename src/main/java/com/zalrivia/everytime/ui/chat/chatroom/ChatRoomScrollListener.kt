/*
 * Reacts to each scroll of the chat list by showing or hiding the go-to-bottom button or
 * dismissing the last-message bubble, then asking the view model for older or newer messages near
 * either end. It relies on state held by ChatRoomActivity, such as isAtBottom, isFirstLoad, the
 * layout manager and the adapter.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.viewModelScope
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import databinding.ActivityChatRoomBinding
import kotlinx.coroutines.launch

class ChatRoomScrollListener(
    private val activity: ChatRoomActivity
) : RecyclerView.OnScrollListener() {

    class ShowGoToBottomTask(val binding: ActivityChatRoomBinding) : Runnable {

        override fun run() {
            binding.cvGoToBottom.visibility = View.VISIBLE
        }
    }

    class HideGoToBottomTask(val binding: ActivityChatRoomBinding) : Runnable {

        override fun run() {
            binding.cvGoToBottom.visibility = View.GONE
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        with(activity.binding) {
            if (layoutLastMessageBubble.root.visibility == View.GONE) {
                // With no bubble shown, scrolling up (dy < 0) away from the bottom shows the
                // button, and being at the bottom hides it; the visibility checks keep it from
                // posting the same change again.
                if (cvGoToBottom.visibility == View.GONE && dy < 0 && !activity.isAtBottom) {
                    // post defers the visibility change until after this scroll callback returns.
                    cvGoToBottom.post(ShowGoToBottomTask(this))
                } else if (cvGoToBottom.visibility == View.VISIBLE && activity.isAtBottom) {
                    cvGoToBottom.post(HideGoToBottomTask(this))
                }
            } else {
                // Reaching the bottom while the bubble is shown hides it and clears lastMessage.
                if (activity.isAtBottom) {
                    layoutLastMessageBubble.root.visibility = View.GONE
                    activity.viewModel.lastMessage.value = null
                }
            }
        }

        // Load older or newer messages once the user scrolls within 25 items of either end.
        if (activity.isFirstLoad) {
            if (dy < 0 && activity.layoutManager.findFirstVisibleItemPosition() < 25) {
                with(activity.viewModel) {
                    if (!initializing && hasMoreBefore) {
                        // The anchor is the createdAt of the first Message item, skipping other
                        // kinds of list entries; first throws if there is none.
                        val earliest =
                            messages.first { it is MessageListItem.Message }
                                .createdAt
                        viewModelScope.launch { loadBeforeMessages(earliest) }
                    }
                }
            } else if (dy > 0 && activity.layoutManager.findLastVisibleItemPosition() > activity.chatAdapter.currentList.size - 25) {
                // Example: with 100 items in the adapter list, a last visible position of 76 or
                // more triggers this while scrolling down.
                with(activity.viewModel) {
                    if (!initializing && hasMoreAfter) {
                        val latest =
                            messages.last { it is MessageListItem.Message }
                                .createdAt
                        viewModelScope.launch { loadAfterMessages(latest) }
                    }
                }
            }
        }
    }
}
