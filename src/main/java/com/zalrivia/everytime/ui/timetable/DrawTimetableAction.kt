package com.zalrivia.everytime.ui.timetable

import android.view.View

// Scroll the timetable to the top when the timetable is drawn.
class DrawTimetableAction(private val timetableFragment: TimetableFragment) : () -> Unit {
    override fun invoke() = timetableFragment.binding.svTimetable.run {
        fullScroll(View.FOCUS_UP)
        // Offsets are the negated scroll position, e.g. scrollY 300 gives -300.
        smoothScrollBy(0 - scrollX, 0 - scrollY)
    }
}
