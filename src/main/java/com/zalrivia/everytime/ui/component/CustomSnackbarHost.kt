/*
 * Draws each snackbar shown through a SnackbarHostState in fixed gray colors from resources.
 * EverytimeScaffold installs it as the snackbar host.
 */
package com.zalrivia.everytime.ui.component

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zalrivia.everytime.R

// Snackbar host whose snackbars use the app's gray palette and no elevation
@Composable
fun CustomSnackBarHost(snackbarHostState: SnackbarHostState) {
    // SnackbarHost shows one snackbar at a time, so messages are queued by calling showSnackbar on
    // the state.
    SnackbarHost(hostState = snackbarHostState) { snackbarData ->
        Snackbar(
            snackbarData = snackbarData,
            backgroundColor = colorResource(R.color.gray800),
            contentColor = colorResource(R.color.gray0),
            elevation = 0.dp
        )
    }
}
