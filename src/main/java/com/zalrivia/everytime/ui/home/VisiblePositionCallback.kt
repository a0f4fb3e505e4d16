/*
 * Forwards scroll-edge events to the home fragment: a position entering or leaving at the top is
 * rebound with bindDailyCard, and one at the bottom goes to the adapter's cancelItemsAt.
 */
package com.zalrivia.everytime.ui.home

import com.zalrivia.shared.ui.util.ScrollPositionTracker

internal class VisiblePositionCallback(
    private val fragment: HomeFragment,
) : ScrollPositionTracker.PositionListener {
    override fun onTopItemEntered(position: Int) {
        fragment.bindDailyCard(position)
    }

    override fun onTopItemExited(position: Int) {
        fragment.bindDailyCard(position)
    }

    override fun onBottomItemEntered(position: Int) {
        fragment.adapter.cancelItemsAt(position)
    }

    override fun onBottomItemExited(position: Int) {
        fragment.adapter.cancelItemsAt(position)
    }
}
