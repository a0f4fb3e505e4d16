/*
 * Runnable that refreshes the fragment's visible daily cards when run.
 */
package com.zalrivia.everytime.ui.home

internal class ViewUpdateRunnable(
    private val fragment: HomeFragment,
) : Runnable {
    override fun run() {
        fragment.updateVisibleDailyCards()
    }
}
