/*
 * When a tab is unselected, deselects its timetable id in the view's model, reloads the timetable
 * and flags a refresh.
 */
package com.norteto.v2.ui.timetable

import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.collectLatest

internal suspend fun TimetableFragment.observeUnSelectedTabs() {
    val vm = mainTabViewModel.value

    // collectLatest cancels an unfinished handler when a newer tab arrives.
    vm.unSelectedTabs.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { timetable ->
        val timetableState = binding?.timetableView?.timetableModel?.value

        // Skips this emission when the binding, view or model is null.
        if (timetableState == null) {
            return@collectLatest
        }

        timetableState.deselect(timetable.id)
        loadTimetable()
        needsRefresh = true
    }
}
