/*
 * Stores sheet state changes from FriendBottomSheetDrawHelper in the view model and reads back the
 * remembered resting state.
 */
package com.norteto.v2.ui.timetable

class BottomSheetStateListener(
    private val fragment: TimetableFragment
) : FriendBottomSheetDrawHelper.SheetStateController {

    override fun setSheetState(state: FriendBottomSheetDrawHelper.BottomSheetState) {
        fragment.viewModel.apply {
            mutableBottomSheetState.value = state
            // EXTENDED is published but not remembered, which keeps the last non-extended state to
            // return to.
            if (state != FriendBottomSheetDrawHelper.BottomSheetState.EXTENDED) {
                currentBottomSheetState = state
            }
        }
    }

    override fun getSheetState(): FriendBottomSheetDrawHelper.BottomSheetState? =
        fragment.viewModel.currentBottomSheetState
}
