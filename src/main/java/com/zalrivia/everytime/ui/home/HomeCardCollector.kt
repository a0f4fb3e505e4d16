/*
 * Collects home emissions. When a resume refresh is needed, it swaps the first list item for
 * rebuilt daily cards and runs DrawDailyCardAction once the list diff commits. The replay cache is
 * cleared after every emission, whether or not the list changed.
 */
package com.zalrivia.everytime.ui.home

import com.zalrivia.everytime.data.model.Home
import kotlinx.coroutines.flow.FlowCollector

internal class HomeCardCollector(
    private val fragment: HomeFragment
) : FlowCollector<Home?> {

    override suspend fun emit(value: Home?) {
        if (fragment.needsResumeRefresh && value != null) {
            val adapter = fragment.adapter
            val dailyCard = fragment.buildDailyCards(value)
            val onIdle = DrawDailyCardAction(fragment)

            adapter.pendingScrollReset = true
            adapter.submitList(
                adapter.currentList.toMutableList().apply {
                    // Requires a non-empty list, because index 0 is the daily card slot.
                    this[0] = dailyCard
                }
            ) { onIdle() }
        }
        fragment.homeFlow.resetReplayCache()
    }
}
