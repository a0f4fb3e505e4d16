/*
 * Applies each view-model sheet state to the friend sheet while the view is at least STARTED.
 */
package com.norteto.v2.ui.timetable

import androidx.lifecycle.flowWithLifecycle

internal suspend fun TimetableFragment.observeBottomSheetState() {
    viewModel.bottomSheetState.flowWithLifecycle(viewLifecycleOwner.lifecycle)
        .collect(BottomSheetStateCollector(this))
}
