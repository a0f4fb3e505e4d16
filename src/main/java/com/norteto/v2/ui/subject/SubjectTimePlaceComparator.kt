package com.norteto.v2.ui.subject

import com.norteto.v2.domain.model.SubjectTimePlace

/**
 * Orders entries by day and then by start; entries with equal day and start compare as 0 whatever
 * their other fields.
 */
val SubjectTimePlaceComparator: (SubjectTimePlace, SubjectTimePlace) -> Int = { a, b ->
    when {
        a.day < b.day -> -1
        a.day > b.day -> 1
        else -> {
            when {
                a.start < b.start -> -1
                a.start > b.start -> 1
                else -> 0
            }
        }
    }
}
