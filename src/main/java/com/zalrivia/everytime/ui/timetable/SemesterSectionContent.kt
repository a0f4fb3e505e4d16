/*
 * Renders one titled group of timetables: a bold heading with the section name, one clickable row
 * per timetable, then a 12dp gap, all centered in a column. A click on a row goes straight to the
 * finishWithResult callback that TimetableList passes down.
 */
package com.zalrivia.everytime.ui.timetable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.model.Timetables

@Composable
internal fun SemesterSection(
    sectionName: String,
    timetableList: List<Timetables.Timetable>,
    finishWithResult: (Timetables.Timetable) -> Unit,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The two chained padding modifiers add together, giving 24dp above, 12dp below and 16dp
        // on each side of the heading.
        Text(
            text = sectionName,
            modifier = Modifier
                .padding(top = 24.dp, bottom = 12.dp)
                .padding(horizontal = 16.dp),
            color = colorResource(id = R.color.gray800),
            fontSize = dimensionResource(id = R.dimen.title).value.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.sp
        )
        // Rows are emitted eagerly and in list order inside a single lazy item, so an empty list
        // still shows the heading and the spacer.
        timetableList.forEach { timetable ->
            TimetableListItem(timetable, finishWithResult)
        }
        // This spacer separates the section from the next one in the lazy list.
        Spacer(modifier = Modifier.height(12.dp))
    }
}
