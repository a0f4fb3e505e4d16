/*
 * Applies each emitted bottom sheet state to the friend sheet's behavior, converting it with
 * FriendBottomSheetDrawHelper.toBehaviorState.
 */
package com.zalrivia.everytime.ui.timetable

import kotlinx.coroutines.flow.FlowCollector

class BottomSheetStateCollector(private val timetableFragment: TimetableFragment) :
    FlowCollector<FriendBottomSheetDrawHelper.BottomSheetState> {
    override suspend fun emit(state: FriendBottomSheetDrawHelper.BottomSheetState) {
        timetableFragment.friendBottomSheetHelper
            .behavior.state = FriendBottomSheetDrawHelper.toBehaviorState(state)
    }
}
