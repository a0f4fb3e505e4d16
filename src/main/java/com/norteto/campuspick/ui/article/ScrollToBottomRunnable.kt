/*
 * Scrolls a view chosen by kind: kind 0 moves a RecyclerBinding's list to position 0, and any
 * other kind scrolls the write screen's scroll view to its bottom.
 */
package com.norteto.campuspick.ui.article

import android.view.View
import app.ui.binding.RecyclerBinding

class ScrollToBottomRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (target as RecyclerBinding).recyclerView.scrollToPosition(0)
            }
            else -> {
                val binding = (target as CPArticleWriteActivity).binding
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }
        }
    }
}
