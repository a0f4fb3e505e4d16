/*
 * Applies each sheet state emitted from the view model to the friend sheet's BottomSheetBehavior,
 * mapping the three app states one-to-one onto the material states.
 */
package com.norteto.v2.ui.timetable

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.flow.FlowCollector

class BottomSheetStateCollector(
    private val fragment: TimetableFragment
) : FlowCollector<FriendBottomSheetDrawHelper.BottomSheetState> {

    override suspend fun emit(value: FriendBottomSheetDrawHelper.BottomSheetState) {
        fragment.friendBottomSheetHelper.behavior.state =
            when (value) {
                FriendBottomSheetDrawHelper.BottomSheetState.COLLAPSED ->
                    BottomSheetBehavior.STATE_COLLAPSED
                FriendBottomSheetDrawHelper.BottomSheetState.HALF ->
                    BottomSheetBehavior.STATE_HALF_EXPANDED
                FriendBottomSheetDrawHelper.BottomSheetState.EXTENDED ->
                    BottomSheetBehavior.STATE_EXPANDED
            }
    }
}
