/*
 * Feeds the home flow, with throttleFirst applied, into a HomeCardCollector for this fragment, and
 * suspends while collecting.
 */
package com.zalrivia.everytime.ui.home

import com.zalrivia.shared.util.extension.throttleFirst

internal suspend fun HomeFragment.observeHomeCards() {
    this@observeHomeCards.homeFlow.throttleFirst()
        .collect(HomeCardCollector(this@observeHomeCards))
}
