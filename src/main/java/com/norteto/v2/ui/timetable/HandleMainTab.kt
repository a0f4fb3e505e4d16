/*
 * When the timetable tab is selected, clears and unfocuses the friend search field. It then
 * restores the sheet to the state remembered in the view model and republishes that state.
 */
package com.norteto.v2.ui.timetable

import com.norteto.v2.ui.MainTab
import com.google.android.material.bottomsheet.BottomSheetBehavior

suspend fun TimetableFragment.handleMainTab(mainTab: MainTab) {
    if (mainTab == MainTab.TIMETABLE) {
        friendBottomSheetHelper.apply {
            // Must already be set; a null value throws here.
            val currentState = viewModel.currentBottomSheetState!!
            binding.etSearch.setText("")
            binding.etSearch.clearFocus()
            behavior.state = when (currentState) {
                FriendBottomSheetDrawHelper.BottomSheetState.COLLAPSED ->
                    BottomSheetBehavior.STATE_COLLAPSED
                FriendBottomSheetDrawHelper.BottomSheetState.HALF ->
                    BottomSheetBehavior.STATE_HALF_EXPANDED
                FriendBottomSheetDrawHelper.BottomSheetState.EXTENDED ->
                    BottomSheetBehavior.STATE_EXPANDED
            }
            // Also pushes the restored state into the view model's mutable sheet state.
            stateListener.setSheetState(currentState)
        }
    }
}
