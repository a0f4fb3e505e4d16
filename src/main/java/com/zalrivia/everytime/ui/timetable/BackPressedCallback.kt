package com.zalrivia.everytime.ui.timetable

import androidx.activity.OnBackPressedCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Back button handling: an expanded friend bottom sheet returns to its last state,
 * otherwise the activity is finished.
 */
class BackPressedCallback(private val fragment: TimetableFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val helper = fragment.friendBottomSheetHelper
        val lastState = fragment.timetableViewModel.currentBottomSheetState
        // Only an expanded sheet is handled here; in any other state back finishes the activity.
        if (helper.behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            // If bottomSheet is expanded, return the bottomSheet to the state it had before.
            when (lastState) {
                // Each branch returns so the activity stays open; a null or other remembered state
                // finishes it.
                FriendBottomSheetDrawHelper.BottomSheetState.HALF -> {
                    helper.behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                    return
                }
                FriendBottomSheetDrawHelper.BottomSheetState.COLLAPSED -> {
                    helper.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    return
                }
                else -> {}
            }
        }
        // Otherwise, finish the activity.
        fragment.activity?.finish()
    }
}
