/*
 * Reacts to each scroll of the letter box message list in two stages. First it manages the
 * go-to-bottom button and the last-message bubble using activity.isScrolledToBottom(). Then, once
 * the activity is initialized, it asks the view model for older or newer pages when the list nears
 * either end. Changes to the button's visibility are posted as runnables rather than applied
 * inside the scroll callback.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import databinding.ActivityLetterBoxBinding
import kotlinx.coroutines.launch

internal class LetterBoxScrollListener(
    private val activity: LetterBoxActivity,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        when {
            // While the bubble is hidden, scrolling up (dy < 0) away from the bottom shows the
            // button, and reaching the bottom hides it; each branch posts only when the button is
            // not already in that state.
            activity.binding.layoutLastMessageBubble.root.visibility == View.GONE -> when {
                activity.binding.cvGoToBottom.visibility == View.GONE && dy < 0 &&
                    !activity.isScrolledToBottom() -> {
                    activity.binding.cvGoToBottom.post(ShowGoToBottomRunnable(activity.binding))
                }
                activity.binding.cvGoToBottom.visibility == View.VISIBLE &&
                    activity.isScrolledToBottom() -> {
                    activity.binding.cvGoToBottom.post(HideGoToBottomRunnable(activity.binding))
                }
            }
            // This branch means the bubble is showing: reaching the bottom hides the bubble and
            // clears lastMessageState.
            activity.isScrolledToBottom() -> {
                activity.binding.layoutLastMessageBubble.root.visibility = View.GONE
                activity.viewModel.lastMessageState.value = null
            }
        }

        // Paging waits for activity.initialized, so scrolls before that point only update the
        // button and the bubble.
        if (!activity.initialized) return

        when {
            // to load old messages
            dy < 0 && activity.layoutManager.findFirstVisibleItemPosition() < 25 -> {
                // This branch runs when scrolling up with the first visible position under 25, for
                // example position 10 in a list of 100.
                activity.viewModel.run {
                    when {
                        // isReloading blocks overlapping requests. The cursor comes from the first
                        // Message item, skipping other rows and date dividers (dated at the start of
                        // their day); first throws if no Message exists.
                        !isReloading && hasMoreBefore -> {
                            messages.first { it is MessageListItem.Message && it !is MessageListItem.Message.DateDivider }.let {
                                viewModelScope.launch { loadBeforeMessages(it.pagingTime) }
                            }
                        }
                        else -> {}
                    }
                }
            }
            // to load new messages
            dy > 0 && activity.layoutManager.findLastVisibleItemPosition() > activity.messageAdapter.currentList.size - 25 -> {
                activity.viewModel.run {
                    when {
                        // Newer pages use the last Message's afterCursorTime and start within 25
                        // items of the end: with 100 items, once the last shown row passes 75.
                        !isReloading && hasMoreAfter -> {
                            messages.last { it is MessageListItem.Message && it !is MessageListItem.Message.DateDivider }.let {
                                viewModelScope.launch { loadAfterMessages(it.pagingTime) }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Posted to cvGoToBottom, so the visibility change runs from the main thread's queue after the
     * current scroll callback returns.
     */
    private class ShowGoToBottomRunnable(private val binding: ActivityLetterBoxBinding) : Runnable {
        override fun run() {
            binding.cvGoToBottom.visibility = View.VISIBLE
        }
    }

    private class HideGoToBottomRunnable(private val binding: ActivityLetterBoxBinding) : Runnable {
        override fun run() {
            binding.cvGoToBottom.visibility = View.GONE
        }
    }

}
