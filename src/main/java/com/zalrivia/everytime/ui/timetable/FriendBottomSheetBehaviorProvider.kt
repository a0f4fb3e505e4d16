/*
 * Gives the BottomSheetBehavior of the helper's root ConstraintLayout each time it is called.
 * BottomSheetBehavior.from throws if that root has no such behavior in its layout params.
 */
package com.zalrivia.everytime.ui.timetable

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class FriendBottomSheetBehaviorProvider(
    private val helper: FriendBottomSheetDrawHelper,
) : () -> BottomSheetBehavior<ConstraintLayout> {
    override fun invoke(): BottomSheetBehavior<ConstraintLayout> =
        BottomSheetBehavior.from(helper.binding.root)
}
