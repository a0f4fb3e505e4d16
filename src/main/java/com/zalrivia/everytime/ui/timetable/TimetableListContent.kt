/*
 * Lays out semester sections in a lazily composed column, one section per name and timetables
 * pair, keeping list order and forwarding the selection callback.
 */
package com.zalrivia.everytime.ui.timetable

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import com.zalrivia.everytime.data.model.Timetables

@Composable
internal fun TimetableList(
    timetableTreeMap: List<Pair<String, List<Timetables.Timetable>>>,
    finishWithResult: (Timetables.Timetable) -> Unit,
) {
    LazyColumn {
        // Each pair's first value becomes the heading and its second supplies the rows.
        items(timetableTreeMap.toList()) { pair ->
            SemesterSection(pair.first, pair.second, finishWithResult)
        }
    }
}
