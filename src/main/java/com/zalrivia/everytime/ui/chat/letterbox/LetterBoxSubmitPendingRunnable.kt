/*
 * Takes the oldest queued list and its scroll command, records whether the view was at the bottom,
 * clears initialized, and submits the list. An empty queue does nothing.
 */
package com.zalrivia.everytime.ui.chat.letterbox


class LetterBoxSubmitPendingRunnable(private val letterBoxActivity: LetterBoxActivity) : Runnable {
  override fun run() {
    if (!letterBoxActivity.pendingMessages.isEmpty()) {
      val (first, second) = letterBoxActivity.pendingMessages.removeFirst()
      val needToScroll = letterBoxActivity.isScrolledToBottom()
      letterBoxActivity.initialized = false
      // Each queued pair is a list and its scroll command.
      letterBoxActivity.messageAdapter.submitList(first,
        LetterBoxSubmitListRunnable(letterBoxActivity, second, first, needToScroll))
    }
  }
}
