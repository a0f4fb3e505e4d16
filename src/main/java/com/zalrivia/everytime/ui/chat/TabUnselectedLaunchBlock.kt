/*
 * Feeds the main tab ViewModel's tabUnselectedFlow into a TabUnselectedCollector.
 */
package com.zalrivia.everytime.ui.chat

internal class TabUnselectedLaunchBlock(private val fragment: ChatTabFragment) {
    suspend operator fun invoke() {
        fragment.mainTabViewModel.value.tabUnselectedFlow.collect(TabUnselectedCollector(fragment))
    }
}
