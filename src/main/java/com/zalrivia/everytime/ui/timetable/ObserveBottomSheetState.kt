/*
 * Collects the view model's sheet state only while the view is at least STARTED, and applies each
 * state to the sheet.
 */
package com.zalrivia.everytime.ui.timetable

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

suspend fun TimetableFragment.observeBottomSheetState() {
    timetableViewModel.bottomSheetState.flowWithLifecycle(viewLifecycleOwner.lifecycle,
                                          Lifecycle.State.STARTED).collect(
        BottomSheetStateCollector(this)
    )
}
