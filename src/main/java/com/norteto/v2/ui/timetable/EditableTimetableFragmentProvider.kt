/*
 * Builds a new TimetableTableFragment on each call and passes it the host fragment's
 * timetableModel, read at that moment, as a bundle argument.
 */
package com.norteto.v2.ui.timetable

import androidx.core.os.bundleOf

class EditableTimetableFragmentProvider(
    private val fragment: TimetableFragment
) : () -> TimetableTableFragment {

    override fun invoke(): TimetableTableFragment {
        val tableFragment = TimetableTableFragment()
        tableFragment.arguments = bundleOf("extra_timetable_model" to fragment.timetableModel)
        return tableFragment
    }
}
