package com.zalrivia.everytime.ui.timetable

import android.view.View

/**
 * Function0 lambda invoked by TimetableFragment (scrolls the timetable view to top).
 */
class TimetableFragmentScrollToTop(private val fragment: TimetableFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.svTimetable.run {
            // Scroll back by the current offsets so both axes end at zero.
            fullScroll(View.FOCUS_UP)
            smoothScrollBy(-scrollX, -scrollY)
        }
    }
}
