/*
 * Builds a progress dialog from the fragment's root view context.
 */
package com.norteto.v2.ui.timetable

import android.app.ProgressDialog

internal fun TimetableFragment.createProgressDialog(): ProgressDialog {
    return ProgressDialog(binding.root.context)
}
