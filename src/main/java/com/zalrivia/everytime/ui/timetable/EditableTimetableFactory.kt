package com.zalrivia.everytime.ui.timetable

import androidx.core.os.bundleOf

class EditableTimetableFactory(private val timetableFragment: TimetableFragment)
    : () -> TimetableTableFragment{
    /**
     * Creates a TimetableTableFragment that receives the current timetable model as argument.
     */
    override operator fun invoke(): TimetableTableFragment {
        val fragment = TimetableTableFragment()
        // Each call reads timetableModel anew, so every new fragment receives the model current at
        // that moment.
        fragment.arguments = bundleOf(Pair("extra_timetable_model", timetableFragment.timetableModel))
        return fragment
    }
}
