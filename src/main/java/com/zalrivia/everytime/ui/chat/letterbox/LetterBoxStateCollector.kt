/*
 * Turns each event from the view model into UI: a snackbar, an alert dialog, or closing the
 * activity.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.app.AlertDialog
import android.view.View
import app.res2.R
import com.norteto.campuspick.ui.article.DialogClickListener
import com.zalrivia.everytime.util.SnackbarUtils
import kotlinx.coroutines.flow.FlowCollector

class LetterBoxStateCollector(
    private val activity: LetterBoxActivity
): FlowCollector<LetterBoxEvent> {

    override suspend fun emit(value: LetterBoxEvent) {
        when (value) {
            is LetterBoxEvent.ShowSnackBarEvent -> {
                // The snackbar is anchored to the text field layout, and the third argument passes
                // whether that field is visible right now.
                SnackbarUtils.showSnackbarWithOptions(
                    activity.binding.layoutTextField.root,
                    value.stringRes,
                    activity.binding.layoutTextField.root.visibility == View.VISIBLE
                )
            }
            is LetterBoxEvent.ShowAlertDialogEvent -> {
                AlertDialog.Builder(activity)
                    .setMessage(value.stringRes)
                    .setPositiveButton(R.string.ok, DialogClickListener(3, value, activity))
                    .create()
                    .show()
            }
            // NoneEvent ends the screen by finishing the activity.
            LetterBoxEvent.NoneEvent -> {
                activity.finish()
            }
        }
    }
}
