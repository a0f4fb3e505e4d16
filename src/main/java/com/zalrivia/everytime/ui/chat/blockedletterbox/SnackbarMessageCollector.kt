/*
 * Turns each emitted string resource id into text through the Context and shows it as a short
 * snackbar on the scaffold.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.flow.FlowCollector

/* compiled from: BlockedLetterBoxListScreen.kt */
class SnackbarMessageCollector(
    val scaffoldState: ScaffoldState,
    val context: Context,
) : FlowCollector<Int> {

    override suspend fun emit(resId: Int) {
        // showSnackbar suspends until the snackbar is dismissed, so the next id is not handled
        // until then; no action label is given.
        scaffoldState.snackbarHostState.showSnackbar(context.getString(resId), null, SnackbarDuration.Short)
    }
}
