package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.model.TimetableModel

/**
 * The read-only timetable shown at the top of the small-timetable screens (subject add, manual
 * add, theme settings): the base table with no subject actions. The model argument is
 * "extra_timetable_model".
 */
class SmallTimetableTableFragment : BaseTimetableTableFragment() {
    val timetableModel: TimetableModel?
        get() = currentTimetable
}
