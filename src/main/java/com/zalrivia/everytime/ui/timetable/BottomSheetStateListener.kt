/*
 * Links the friend sheet helper to the view model, which keeps both the live sheet state and a
 * remembered one.
 */
package com.zalrivia.everytime.ui.timetable

class BottomSheetStateListener(private val timetableFragment: TimetableFragment)
    : FriendBottomSheetDrawHelper.BottomSheetStateCallbacks{
    override fun setBottomSheetState(state: FriendBottomSheetDrawHelper.BottomSheetState) =
        timetableFragment.timetableViewModel.run {
            mutableBottomSheetState.value = state
            // EXTENDED is never remembered, so currentBottomSheetState keeps the last other state
            // for BackPressedCallback to restore.
            if (state != FriendBottomSheetDrawHelper.BottomSheetState.EXTENDED) currentBottomSheetState = state
        }

    override fun getBottomSheetState(): FriendBottomSheetDrawHelper.BottomSheetState? =
        timetableFragment.timetableViewModel.run { currentBottomSheetState }
}
