/*
 * Provides two loading indicators with no shared state. One is an inline row for list content,
 * with an optional "loading" text beside the spinner. The other fills whatever area its parent
 * gives it and centers a default-size spinner in it.
 */
package com.zalrivia.everytime.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalrivia.everytime.R

@Composable
fun LoadingListItem(
    modifier: Modifier = Modifier,
    showLoadingMessage: Boolean = false
) {
    // The Row first takes the full width and 12dp vertical padding. The final wrapContentSize then
    // measures the spinner and text at their own size and centers that group horizontally, rather
    // than pinning it to the start.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 12.dp)
            .wrapContentSize()
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp)
        )
        // The default false shows only the 32dp spinner. True adds the localized loading text,
        // spaced 10dp from the spinner.
        if (showLoadingMessage) {
            Text(
                text = stringResource(id = R.string.loading),
                modifier = Modifier
                    .wrapContentSize(),
                fontSize = 18.sp,
                color = colorResource(R.color.gray500)
            )
        }
    }
}

@Composable
fun LoadingProgressBar(
    modifier: Modifier = Modifier
) {
    // fillMaxSize is applied after the caller's modifier, so the box takes all space remaining
    // within any size limits the caller sets. The spinner is then centered in that space.
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
        )
    }
}
