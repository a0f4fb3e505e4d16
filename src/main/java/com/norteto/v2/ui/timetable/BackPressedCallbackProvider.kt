/*
 * Supplies back-press handling for the timetable screen. A fully expanded friend sheet returns to
 * the resting state remembered in the view model, and any other back press finishes the activity.
 * Each call to the provider builds a new callback bound to the same fragment.
 */
package com.norteto.v2.ui.timetable

import androidx.activity.OnBackPressedCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BackPressedCallbackProvider(
    private val fragment: TimetableFragment
) : () -> BackPressedCallback {

    override fun invoke(): BackPressedCallback = BackPressedCallback(fragment)

    class BackPressedCallback(
        private val fragment: TimetableFragment
    ) : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            val helper = fragment.friendBottomSheetHelper
            val currentState = fragment.viewModel.currentBottomSheetState
            // An expanded sheet first drops back to its last resting state
            val handled = if (helper.behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                // For example, if the sheet is expanded and HALF is remembered, the sheet goes to
                // half-expanded and the activity stays open.
                when (currentState) {
                    FriendBottomSheetDrawHelper.BottomSheetState.HALF -> {
                        helper.behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                        true
                    }
                    FriendBottomSheetDrawHelper.BottomSheetState.COLLAPSED -> {
                        helper.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        true
                    }
                    else -> {
                        // Not handled here; the activity is finished below
                        false
                    }
                }
            } else {
                false
            }
            if (!handled) {
                fragment.activity?.finish()
            }
        }
    }
}
