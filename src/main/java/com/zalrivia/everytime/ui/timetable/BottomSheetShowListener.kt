/*
 * Opens a BottomSheetDialog's sheet at full height as soon as the dialog shows. onShow finds the
 * Material design_bottom_sheet container. If it exists, onShow expands the sheet, skips the
 * collapsed state and keeps the sheet hideable. A drag down then hides the sheet instead of
 * stopping at a collapsed height.
 */
package com.zalrivia.everytime.ui.timetable

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(val mode: Int) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // Both branches apply the same settings, so mode has no effect on the result.
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if this listener is attached to any other
                // kind of dialog.
                val bottomSheetDialog = di as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<FrameLayout>(
                        com.google.android.material.R.id.design_bottom_sheet
                    )
                // This is null when the dialog has no view with that id, and then nothing is
                // changed.
                if (bottomSheet != null) {
                    // Adjust the behavior of the dialog's bottom sheet
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.skipCollapsed = true
                    behavior.isHideable = true
                }
            }
            else -> {
                val bottomSheetDialog = di as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<FrameLayout>(
                        com.google.android.material.R.id.design_bottom_sheet
                    )
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.skipCollapsed = true
                    behavior.isHideable = true
                }
            }
        }
    }
}
