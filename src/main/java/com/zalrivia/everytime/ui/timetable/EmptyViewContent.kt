/*
 * Shows a placeholder screen for when there is nothing to list: an image stacked above a centered
 * prompt, both centered horizontally in a column that fills the available space.
 */
package com.zalrivia.everytime.ui.timetable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrivia.everytime.R

@Composable
internal fun EmptyView() {
    // The column has no vertical arrangement, so its children stack from the top, and the 100dp
    // top padding pushes them down from the upper edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 100.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription makes accessibility services skip the image.
        Image(painter = painterResource(id = R.drawable.comp1), contentDescription = null)
        // The font size takes the Dp number from the dimension resource and reinterprets it as sp,
        // and the 72dp bottom padding leaves extra room below the prompt.
        Text(
            text = "Create a timetable for your current semester",
            fontSize = dimensionResource(id = R.dimen.body2).value.sp,
            modifier = Modifier.fillMaxWidth().padding(24.dp, 24.dp, 24.dp, 72.dp),
            textAlign = TextAlign.Center
        )
    }
}
