/*
 * Flags the fragment for refresh after a subject deletion and runs refreshTimetableWithoutDraw for
 * the affected timetable in the view lifecycle scope.
 */
package com.norteto.v2.ui.timetable

import androidx.lifecycle.lifecycleScope
import com.norteto.v2.data.model.Timetables
import kotlinx.coroutines.launch

internal fun TimetableFragment.onOverlapSubjectDeleted(
    appearTimetable: Timetables.Timetable,
    it: Long
) {
    needsRefresh = true
    viewLifecycleOwner.lifecycleScope.launch { refreshTimetableWithoutDraw(appearTimetable) }
}
