package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.measurement.X_2
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import app.databinding.DrawerScreenBinding
import lifecycle.ViewBindings

/**
 * Attached by ChatRoomLayoutListener after the first layout. Drives the go-to-bottom button and
 * the last-message bubble while scrolling, and pages messages.
 */
class ChatRoomScrollListener(
    private val activity: ChatRoomActivity
) : RecyclerView.OnScrollListener() {

    class ShowGoToBottomTask(val binding: DrawerScreenBinding) : Runnable {

        override fun run() {
            binding.cvGoToBottom.visibility = View.VISIBLE
        }
    }

    class HideGoToBottomTask(val binding: DrawerScreenBinding) : Runnable {

        override fun run() {
            binding.cvGoToBottom.visibility = View.GONE
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        with(activity.binding) {
            // While the bubble is hidden, the button shows only on an upward scroll (dy < 0) away
            // from the bottom, and hides once the bottom is reached.
            if (layoutLastMessageBubble.root.visibility == View.GONE) {
                if (cvGoToBottom.visibility == View.GONE && dy < 0 && !activity.isAtBottom()) {
                    // The visibility checks keep every scroll event from queuing another identical
                    // change.
                    cvGoToBottom.post(ShowGoToBottomTask(this))
                } else if (cvGoToBottom.visibility == View.VISIBLE && activity.isAtBottom()) {
                    cvGoToBottom.post(HideGoToBottomTask(this))
                }
            } else {
                // Reaching the bottom dismisses the bubble and clears the reply target.
                if (activity.isAtBottom()) {
                    layoutLastMessageBubble.root.visibility = View.GONE
                    activity.viewModel.lastMessage.value = null
                }
            }
        }

        // Load older or newer messages once the user scrolls within 25 items of either end.
        if (activity.isFirstLoad) {
            if (dy < 0 && activity.layoutManager.g1() < 25) {
                with(activity.viewModel) {
                    // Skipped while initializing or when nothing older remains. The cursor comes
                    // from the first Message entry, and first{} throws if messages holds no
                    // Message.
                    if (!initializing && hasMoreBefore) {
                        val earliest =
                            messages.first { it is MessageListItem.Message }
                                .beforeCursorTime()
                        X_2.O(
                            ViewBindings.viewModelScope(this),
                            null,
                            null,
                            `ChatRoomViewModel$getBeforeMessageList$1`(this, earliest, null),
                            3
                        )
                    }
                }
            } else if (dy > 0 && activity.layoutManager.i1() > activity.chatAdapter.currentList.size - 25) {
                // With 100 items in currentList, the threshold here is 75.
                with(activity.viewModel) {
                    // Mirrors the older side: it needs hasMoreAfter and takes the cursor from the
                    // last Message entry.
                    if (!initializing && hasMoreAfter) {
                        val latest =
                            messages.last { it is MessageListItem.Message }
                                .afterCursorTime()
                        X_2.O(
                            ViewBindings.viewModelScope(this),
                            null,
                            null,
                            `ChatRoomViewModel$getAfterMessageList$1`(this, latest, null),
                            3
                        )
                    }
                }
            }
        }
    }
}
