package com.zalrivia.everytime.ui.home

/**
 * Called by the home list adapter when its ad row has loaded. The list already holds the ad row,
 * so the fragment only has to keep the visible daily cards bound.
 */
internal class HomeAdapterCallback(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.view != null) {
            fragment.updateVisibleDailyCards()
        }
    }
}
