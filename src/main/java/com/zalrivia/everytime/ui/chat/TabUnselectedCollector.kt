/*
 * On each main-tab unselection event, clears the chat ViewModel's current tab, ignoring the
 * emitted value.
 */
package com.zalrivia.everytime.ui.chat

import com.zalrivia.everytime.ui.MainTab
import kotlinx.coroutines.flow.FlowCollector

internal class TabUnselectedCollector(
    private val fragment: ChatTabFragment,
) : FlowCollector<MainTab> {
    override suspend fun emit(tab: MainTab) {
        fragment.chatViewModel().currentTab = null
    }
}
