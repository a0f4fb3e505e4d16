package com.zalrivia.shared.ui.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION

/**
 * A scroll listener that calls a listener when the visible item positions have changed.
 * @param layoutManager the layoutManager of the recyclerView
 * @param listener callback after visibility change(s)
 */
class VisibleRangeScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val listener: VisibleRangeListener
) : RecyclerView.OnScrollListener() {

    private var firstVisiblePosition = NO_POSITION
    private var lastVisiblePosition = NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Both values are stored as the first and last visible positions and are compared against
        // NO_POSITION.
        val newFirstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val newLastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
        if (newFirstVisiblePosition == NO_POSITION || newLastVisiblePosition == NO_POSITION) return
        // The first usable scroll only records a baseline and fires no callbacks.
        if (firstVisiblePosition == NO_POSITION || lastVisiblePosition == NO_POSITION) {
            firstVisiblePosition = newFirstVisiblePosition
            lastVisiblePosition = newLastVisiblePosition
            return
        }
        when {
            newFirstVisiblePosition < firstVisiblePosition -> {
                if (firstVisiblePosition - newFirstVisiblePosition > 1) {
                    // If we are scrolling fast and a few items more than 1 have appeared at the top,
                    // we call the listener for each item
                    val numberOfItemsChangedVisibility = firstVisiblePosition - newFirstVisiblePosition + 1
                    // Reports from the old first position downward, e.g. first 10 and new 7 give
                    // 9, 8, 7.
                    for (i in 1 until numberOfItemsChangedVisibility) {
                        listener.onTopItemAppeared(firstVisiblePosition - i)
                    }
                } else {
                    // just one element appeared at the top
                    listener.onTopItemAppeared(newFirstVisiblePosition)
                }
                // success, now they are visible
                firstVisiblePosition = newFirstVisiblePosition
            }
            newFirstVisiblePosition > firstVisiblePosition -> {
                // call listener for each item
                if (newFirstVisiblePosition - firstVisiblePosition > 1) {
                    val numberOfItemsChangedVisibility = newFirstVisiblePosition - firstVisiblePosition
                    // Reports in ascending order, e.g. first 3 and new 6 give 3, 4, 5.
                    for (i in numberOfItemsChangedVisibility downTo 1) {
                        listener.onTopItemRemoved(newFirstVisiblePosition - i)
                    }
                } else {
                    // just one element disappeared from the top
                    listener.onTopItemRemoved(firstVisiblePosition)
                }
                // remember the new first visible position
                firstVisiblePosition = newFirstVisiblePosition
            }
        }
        when {
            // The bottom edge is checked separately from the top, so one scroll can fire callbacks
            // on both edges.
            newLastVisiblePosition > lastVisiblePosition -> {
                if (newLastVisiblePosition - lastVisiblePosition > 1) {
                    // If we are scrolling fast and a few items more than 1 have appeared at the bottom,
                    // we call the listener for each item
                    val numberOfItemsChangedVisibility = newLastVisiblePosition - lastVisiblePosition + 1
                    // E.g. last 5 and new 8 give 6, 7, 8.
                    for (i in 1 until numberOfItemsChangedVisibility) {
                        listener.onBottomItemAppeared(lastVisiblePosition + i)
                    }
                } else {
                    // just one element appeared at the bottom
                    listener.onBottomItemAppeared(newLastVisiblePosition)
                }
                // success, now they are visible
                lastVisiblePosition = newLastVisiblePosition
            }
            newLastVisiblePosition < lastVisiblePosition -> {
                // call listener for each item
                if (lastVisiblePosition - newLastVisiblePosition > 1) {
                    val numberOfItemsChangedVisibility = lastVisiblePosition - newLastVisiblePosition
                    // Reports from the old last position downward, e.g. last 8 and new 5 give 8,
                    // 7, 6.
                    for (i in 0 until numberOfItemsChangedVisibility) {
                        listener.onBottomItemRemoved(lastVisiblePosition - i)
                    }
                } else {
                    // just one element disappeared from the bottom
                    listener.onBottomItemRemoved(lastVisiblePosition)
                }
                // remember the new last visible position
                lastVisiblePosition = newLastVisiblePosition
            }
        }
    }

    interface VisibleRangeListener {
        fun onTopItemAppeared(index: Int)
        fun onTopItemRemoved(index: Int)
        fun onBottomItemRemoved(index: Int)
        fun onBottomItemAppeared(index: Int)
    }
}
