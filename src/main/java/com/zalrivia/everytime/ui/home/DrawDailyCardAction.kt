/*
 * Resets the daily card scroll, then posts a view update to the list's message queue so that it
 * runs later.
 */
package com.zalrivia.everytime.ui.home

internal class DrawDailyCardAction(
    private val fragment: HomeFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.resetDailyCardScroll()
        fragment.binding.rvHomeList.post(
            ViewUpdateRunnable(fragment)
        )
    }
}
