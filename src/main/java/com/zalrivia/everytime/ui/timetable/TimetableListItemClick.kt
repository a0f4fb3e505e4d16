/*
 * Draws one timetable as a full-width, tappable row with its name centered. A tap hands that
 * timetable back through finishWithResult, which SemesterSection passes unchanged from
 * TimetableList.
 */
package com.zalrivia.everytime.ui.timetable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.model.Timetables

@Composable
internal fun TimetableListItem(
    timetable: Timetables.Timetable,
    finishWithResult: (Timetables.Timetable) -> Unit,
) {
    // clickable comes before fillMaxWidth, so the clickable area wraps the full-width box and the
    // whole row width responds to taps, not just the text.
    Box(
        modifier = Modifier
            .clickable(onClick = { finishWithResult(timetable) })
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The 16dp padding sits inside the clickable box, so it enlarges the touch target on every
        // side of the name.
        Text(
            text = timetable.name,
            color = colorResource(id = R.color.gray700),
            fontSize = dimensionResource(id = R.dimen.body2).value.sp,
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
        )
    }
}
