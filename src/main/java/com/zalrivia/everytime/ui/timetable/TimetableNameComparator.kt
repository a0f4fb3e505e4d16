package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.data.model.Timetables

/**
 * Orders the timetables of one semester section by name.
 */
class TimetableNameComparator : Comparator<Timetables.Timetable> {
    override fun compare(o1: Timetables.Timetable, o2: Timetables.Timetable): Int =
        o1.name.orEmpty().compareTo(o2.name.orEmpty())
}
