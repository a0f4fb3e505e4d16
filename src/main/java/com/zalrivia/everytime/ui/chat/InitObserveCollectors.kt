/*
 * Starts three sibling coroutines in the given scope, collecting badges, tab-selected and
 * tab-unselected flows; cancelling the scope stops all of them.
 */
package com.zalrivia.everytime.ui.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InitObserveCollectors(private val fragment: ChatTabFragment) {
    operator fun invoke(scope: CoroutineScope) {
        scope.launch { NewMessageBadgesLaunchBlock(fragment).invoke() }

        scope.launch { TabSelectedLaunchBlock(fragment).invoke() }
        scope.launch { TabUnselectedLaunchBlock(fragment).invoke() }
    }
}
