/*
 * Handles a failed comment load on the article detail fragment. If the activity check passes, it
 * clears the fragment's loading and more-comments flags. Only for a ValueResponseError does it go
 * further, choosing a dialog or a toast from the response's numeric value. Each dialog button is
 * wired to a listener object that receives the fragment, so every follow-up action runs through
 * those listeners. Any other throwable changes only the two flags.
 */
package com.norteto.v2.ui.article

import android.app.AlertDialog
import android.widget.EditText
import android.widget.FrameLayout

import bindings.InflaterResultDialogInputTextBinding
import com.norteto.shared.data.response.ValueResponseError
import com.norteto.v2.util.ToastHelper
import com.zalrivia.util.KeyboardUtils
import state.ActivityChecker
import views.ViewLookup

fun handleCommentsLoadFailure(fragment: ArticleDetailFragment, e: Throwable) {
    // Returning here leaves both flags untouched and builds no dialog when the activity check
    // fails.
    if (!ActivityChecker.isAlive(fragment.activity)) {
        return
    }

    fragment.loadingComments = false
    // Paging stops after every handled failure, including the codes that end in a toast.
    fragment.hasMoreComments = false
    if (e is ValueResponseError) {
        val value = e.response.value
        if (value == -400L) {
            // The -400 and -300 dialogs cannot be cancelled, so the positive button's listener is
            // the only way out.
            AlertDialog.Builder(fragment.activity).setCancelable(false).setMessage(2131886551)
                .setPositiveButton(2131886906, PermissionRequestListener(fragment, 0))
                .show()
        } else if (value == -300L) {
            AlertDialog.Builder(fragment.activity).setCancelable(false).setMessage(2131886483)
                .setPositiveButton(2131886906, ReloadListener(fragment))
                .show()
        } else {
            if (value == -200L) {
                // The toast appears only when moimPassword is already non-empty; the input dialog
                // below is shown either way.
                if (!fragment.moimPassword.isNullOrEmpty()) {
                    ToastHelper.showToast(fragment.binding.root, 2131886528)
                }

                val dialogView = fragment.layoutInflater.inflate(2131558818, null, false)
                val inputText = ViewLookup.findChildView(2131362180, dialogView) as EditText?
                if (inputText == null) {
                    // The inflated layout must contain this EditText; if it does not, this throws
                    // with the resource name instead of building a binding.
                    throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(2131362180))
                }

                val inputBinding = InflaterResultDialogInputTextBinding(1, inputText, dialogView as FrameLayout)
                // This dialog can be cancelled, so a back press or an outside tap reaches
                // CancelListener rather than either button.
                AlertDialog.Builder(fragment.activity).setMessage(2131886251)
                    .setView(inputBinding.root)
                    .setPositiveButton(2131886906, SubmitListener(fragment, inputBinding, 0))
                    .setNegativeButton(2131886195, DismissListener(fragment))
                    .setOnCancelListener(CancelListener(fragment))
                    .show()
                // The keyboard is opened on the input field right after the dialog is shown.
                KeyboardUtils.showKeyboard(inputText)
            } else if (value == -100L) {
                AlertDialog.Builder(fragment.activity).setMessage(2131886259)
                    .setPositiveButton(2131886906, ReloadClickListener(fragment, 0))
                    .setNegativeButton(2131886195, FailureListener(fragment))
                    .setOnCancelListener(CalendarListener(fragment))
                    .show()
            } else if (value == -1L) {
                AlertDialog.Builder(fragment.activity).setCancelable(false).setMessage(2131886487)
                    .setPositiveButton(2131886906, OwnerListener(fragment, 0))
                    .show()
            } else {
                // Any other value, including codes not listed above, only shows a toast.
                ToastHelper.showToast(fragment.binding.root, 2131886556)
            }
        }
    }
}
