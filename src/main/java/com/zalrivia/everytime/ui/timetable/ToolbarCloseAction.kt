/*
 * Draws a 56dp-high toolbar row with a close icon button at the start and a text button at the
 * end, pushed apart by a weighted spacer. Each button only calls its callback, so the caller
 * decides what back and action do. Both buttons use the toolbarIcon color on the toolbarBackground
 * color.
 */
package com.zalrivia.everytime.ui.timetable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrivia.everytime.R

/**
 * Declaring the opt-in on this function means callers need no opt-in annotation of their own.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun TimetableListToolbar(
    onBackPress: () -> Unit,
    onActionPress: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
            .background(colorResource(id = R.color.toolbarBackground))
    ) {
        // Padding comes before width in the chain, so the 8dp margin surrounds the 48dp-wide
        // button.
        IconButton(
            onClick = { onBackPress() },
            modifier = Modifier
                .padding(8.dp)
                .width(48.dp)
        ) {
            // A null contentDescription leaves the close icon without a spoken label.
            Icon(
                imageVector = Icons.Outlined.Close,
                contentDescription = null,
                tint = colorResource(id = R.color.toolbarIcon)
            )
        }
        // The 1f weight takes all leftover row width, which holds the text button against the end
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        TextButton(
            onClick = { onActionPress() },
            modifier = Modifier.padding(8.dp)
        ) {
            // As elsewhere, the Dp number from the body3 dimension resource is reused as an sp
            // size.
            Text(
                text = "신규",
                fontSize = dimensionResource(id = R.dimen.body3).value.sp,
                color = colorResource(id = R.color.toolbarIcon)
            )
        }
    }
}
