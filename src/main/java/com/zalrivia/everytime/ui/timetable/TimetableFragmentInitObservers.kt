/*
 * Starts three coroutines in the given scope. One observes the bottom sheet, and the other two
 * collect view-model flows only while the view lifecycle is at least STARTED. Friend lists are
 * passed to the fragment, and leaving the timetable tab clears the friend search and restores the
 * sheet's saved state.
 */
package com.zalrivia.everytime.ui.timetable

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.zalrivia.everytime.ui.MainTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal fun launchInitObservers(
    fragment: TimetableFragment,
    scope: CoroutineScope
) {
    scope.launch { fragment.observeBottomSheetState() }

    scope.launch {
        // collectLatest cancels handling that is still running when a newer list arrives.
        fragment.timetableViewModel.friendList
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collectLatest { list -> fragment.onFriendListReceived(list) }
    }

    scope.launch {
        fragment.mainTabEventViewModel.tabUnselectedFlow
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collectLatest { tab ->
                if (tab == MainTab.TIMETABLE) {
                    // Clear the friend search input and restore the bottom sheet to the saved state
                    val helper = fragment.friendBottomSheetHelper
                    val state = fragment.timetableViewModel.currentBottomSheetState
                    val binding = helper.binding
                    binding.etSearch.setText("")
                    binding.etSearch.clearFocus()
                    // The saved state goes to the behavior and is also passed straight to the
                    // callback, so the callback's handling runs with that value.
                    helper.bottomSheetBehavior().setState(FriendBottomSheetDrawHelper.toBehaviorState(state))
                    helper.stateCallback.onStateChanged(state)
                }
            }
    }
}
