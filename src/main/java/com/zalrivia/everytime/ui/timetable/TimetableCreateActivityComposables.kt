/*
 * Holds two fixed composable lambdas for the timetable-creation screen: a gray close icon and the
 * bold done-button label, both styled from color, string and dimen resources.
 */
package com.zalrivia.everytime.ui.timetable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zalrivia.everytime.R

object TimetableCreateActivityComposables {
    /**
     * The size is pinned at 24 dp, so the icon keeps that size whatever space its parent gives it.
     */
    val closeIconComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.icn_m_close_gray800),
            contentDescription = "Back",
            modifier = Modifier.size(24.dp),
            tint = colorResource(id = R.color.gray800),
        )
    }

    /**
     * The RowScope receiver lets this lambda be passed directly as a button's row content; the
     * caption dimen's dp number is reused as sp, so a 12 dp caption gives 12 sp text.
     */
    val doneButtonTextComposable: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.done),
            color = colorResource(id = R.color.gray0),
            fontSize = dimensionResource(id = R.dimen.caption).value.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.sp,
        )
    }
}
