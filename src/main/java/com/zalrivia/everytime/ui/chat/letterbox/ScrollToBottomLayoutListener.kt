/*
 * Keeps the message list anchored to its bottom edge when the RecyclerView is resized, and keeps
 * the go-to-bottom button in step with the scroll position.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ScrollToBottomLayoutListener(
    private val recyclerView: RecyclerView,
    private val activity: LetterBoxActivity,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when {
            activity.isScrolledToBottom() -> activity.binding.cvGoToBottom.visibility = View.GONE
            else -> {
                // Shifts the content by the height that was lost, so the same rows stay at the
                // bottom edge: a bottom going from 2000 to 1400 scrolls by 600.
                recyclerView.scrollBy(0, oldBottom - bottom)
                // The check is posted so that it runs after the scrollBy above has taken effect.
                activity.binding.cvGoToBottom.post(ToggleGoToBottomRunnable(activity = activity))
            }
        }
    }

    private class ToggleGoToBottomRunnable(private val activity: LetterBoxActivity) : Runnable {

        override fun run() {
            when {
                activity.isScrolledToBottom() -> activity.binding.cvGoToBottom.visibility = View.GONE
                else -> activity.binding.cvGoToBottom.visibility = View.VISIBLE
            }
        }

    }
}
