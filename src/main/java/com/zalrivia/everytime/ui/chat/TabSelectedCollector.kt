/*
 * On each main-tab selection event, reports the fragment's selected chat tab; the emitted value is
 * ignored.
 */
package com.zalrivia.everytime.ui.chat

import com.zalrivia.everytime.ui.MainTab
import kotlinx.coroutines.flow.FlowCollector

internal class TabSelectedCollector(
    private val fragment: ChatTabFragment,
) : FlowCollector<MainTab> {
    override suspend fun emit(tab: MainTab) {
        fragment.chatViewModel().onTabSelected(fragment.selectedTab)
    }
}
