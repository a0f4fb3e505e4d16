/*
 * Feeds the main tab ViewModel's tabSelectedFlow into a TabSelectedCollector.
 */
package com.zalrivia.everytime.ui.chat

internal class TabSelectedLaunchBlock(private val fragment: ChatTabFragment) {
    suspend operator fun invoke() {
        fragment.mainTabViewModel.value.tabSelectedFlow.collect(TabSelectedCollector(fragment))
    }
}
