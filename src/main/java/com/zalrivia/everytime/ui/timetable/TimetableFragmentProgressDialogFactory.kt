package com.zalrivia.everytime.ui.timetable

import android.app.ProgressDialog

/**
 * Function0 lambda that creates a new progress dialog.
 */
class TimetableFragmentProgressDialogFactory(private val fragment: TimetableFragment) : () -> ProgressDialog {
    override fun invoke(): ProgressDialog {
        // Each call builds a new dialog on the binding root's context.
        return ProgressDialog(fragment.binding.root.context)
    }
}
