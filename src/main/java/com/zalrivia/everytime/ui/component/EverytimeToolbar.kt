/*
 * Draws a 56dp single-row top bar with an optional back icon followed by a one-line title. Passing
 * a click callback both shows the icon and routes its taps to that callback. Leaving the callback
 * null hides the icon and adds start padding to the title, so the text lines up where the icon's
 * glyph would have been.
 */
package com.zalrivia.everytime.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalrivia.everytime.R

@Composable
fun EverytimeToolbar(
    modifier: Modifier = Modifier,
    title: String,
    onBackButtonClicked: (() -> Unit)? = null
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(start = 12.dp, end = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The icon is only composed when a callback is given, and `it` is that callback.
        onBackButtonClicked?.let {
            // Modifier order matters here. The outer 4dp vertical padding sits outside the
            // circular clip and click area. The inner 12dp padding sits inside them, so the round
            // touch target and ripple extend 12dp around the glyph.
            Icon(
                painter = painterResource(R.drawable.icn_m_back_gray800),
                contentDescription = null,
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .clip(CircleShape)
                    .clickable { it.invoke() }
                    .padding(12.dp),
                tint = colorResource(R.color.gray800)
            )
        }

        // The title fills the width left after the icon and the 12dp gap. With no icon, the Row's
        // 12dp padding plus this extra 12dp puts the text at 24dp from the edge. That matches the
        // icon's glyph start (12dp + 12dp inner padding). Long titles stay on one line and end in
        // an ellipsis.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = if(onBackButtonClicked == null) 12.dp else 0.dp),
            fontSize = 18.sp,
            color = colorResource(R.color.gray800),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}
