/*
 * Wraps the material Scaffold so a screen gets the app theme, a top toolbar and the gray snackbar
 * host in one call. The title overload builds an EverytimeToolbar and delegates to the toolbar
 * overload, which applies the theme and assembles the Scaffold.
 */
package com.zalrivia.everytime.ui.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.zalrivia.everytime.ui.theme.EverytimeTheme

// Scaffold with the standard toolbar showing the given title
@Composable
fun EverytimeScaffold(
    scaffoldState: ScaffoldState,
    toolbarTitle: String,
    onBackButtonClicked: (() -> Unit)? = null,
    content: @Composable (PaddingValues) -> Unit
) {
    // onBackButtonClicked is passed to the toolbar as it is, including when null.
    EverytimeScaffold(
        scaffoldState = scaffoldState,
        toolbar = {
            EverytimeToolbar(
                title = toolbarTitle,
                onBackButtonClicked = onBackButtonClicked
            )
        },
        content = content
    )
}

// Themed scaffold with a custom toolbar and the custom snackbar host
@Composable
fun EverytimeScaffold(
    scaffoldState: ScaffoldState,
    toolbar: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    EverytimeTheme {
        // The inner padding reserves space for the top bar, and the screen's content receives it
        // unchanged.
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = toolbar,
            snackbarHost = { CustomSnackBarHost(it) },
            content = { innerPadding ->
                content(innerPadding)
            }
        )
    }
}
