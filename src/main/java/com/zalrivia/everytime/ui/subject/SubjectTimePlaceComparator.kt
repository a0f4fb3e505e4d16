/*
 * Compares time-place rows, returning -1, 0 or 1 by day of week, then by start time.
 */
package com.zalrivia.everytime.ui.subject

import com.zalrivia.everytime.model.SubjectTimePlace

/** Orders SubjectTimePlace rows by day, then start time. */
internal object SubjectTimePlaceComparator : (SubjectTimePlace, SubjectTimePlace) -> Int {
    override fun invoke(a: SubjectTimePlace, b: SubjectTimePlace): Int {
        return when {
            a.dayOfWeek < b.dayOfWeek -> -1
            a.dayOfWeek > b.dayOfWeek -> 1
            // Reached only when days are equal; start time then decides the order.
            a.startTime < b.startTime -> -1
            a.startTime > b.startTime -> 1
            else -> 0
        }
    }
}
