/*
 * Runs as the callback once the adapter has applied a submitted message list. It marks the
 * activity initialized, scrolls the way the ScrollCommand asks, and then posts
 * LetterBoxSubmitPendingRunnable to submit the next queued list. With that class it forms a loop
 * in which each submit's callback starts the next submit, so queued lists are applied one at a
 * time.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import com.zalrivia.shared.ui.delayOnLifecycle
import com.zalrivia.everytime.ui.chat.message.MessageListItem

class LetterBoxSubmitListRunnable(private val letterBoxActivity: LetterBoxActivity,
                                  private val scrollOption: ScrollCommand,
                                  private val list: List<MessageListItem>,
                                  private val needToScroll: Boolean) : Runnable {
  override fun run() {
    letterBoxActivity.initialized = true
    if (scrollOption == ScrollCommand.ScrollToBottom) {
      letterBoxActivity.scrollToMessage(list.lastIndex)
    } else if (scrollOption == ScrollCommand.ScrollToUnread) {
      letterBoxActivity.layoutManager.scrollToPositionWithOffset(0, 0)
    } else if (scrollOption == ScrollCommand.ScrollToTop) {
      // needToScroll was read by isScrolledToBottom before the submit, so ScrollToTop jumps to the
      // last item only if the user was already at the bottom.
      if (needToScroll) {
        letterBoxActivity.scrollToMessage(list.lastIndex)
      }
    } else if (scrollOption is ScrollCommand.Position) {
      // Place the target item 30% down from the top of the list
      letterBoxActivity.layoutManager.scrollToPositionWithOffset(scrollOption.position,(letterBoxActivity.binding.rvMessage.height * 0.3).toInt())
    } else if (scrollOption is ScrollCommand.Focus) {
      if (scrollOption.needToScroll) {
        letterBoxActivity.layoutManager.scrollToPositionWithOffset(scrollOption.position, (letterBoxActivity.binding.rvMessage.height * 0.3).toInt())
      }
      letterBoxActivity.binding.rvMessage.delayOnLifecycle(100, ScrollHighlightAction(letterBoxActivity, scrollOption))
    }

    // Submit the next queued list once this one has been applied
    letterBoxActivity.binding.rvMessage.post(LetterBoxSubmitPendingRunnable(letterBoxActivity))
  }
}
