/*
 * Suspending block that collects the view model's toasts flow and shows each value as a snackbar
 * through SnackbarMessageCollector; it runs until that collection ends or the caller's coroutine
 * is cancelled.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

import android.content.Context
import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope

/* compiled from: BlockedLetterBoxListScreen.kt */
internal class ToastCollector(
    val viewModel: BlockedLetterBoxListViewModel,
    val scaffoldState: ScaffoldState,
    val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.toasts.collect(SnackbarMessageCollector(scaffoldState, context))
    }
}
