/*
 * Lets the user rename a subject from its bottom sheet. It inflates a dialog with one text field,
 * fills the field with the current nickname and hands the dialog's result to the fragment.
 */
package com.zalrivia.everytime.ui.timetable

import com.norteto.campuspick.ui.CancelClickListener
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.BoardItemBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.model.SubjectDetails
import com.zalrivia.everytime.util.SnackbarUtils

internal class SubjectAliasClickListener(private val bottomSheetDialog: BottomSheetDialog,
                                         private val fragment: TimetableTableFragment,
                                         private val details: SubjectDetails?,
                                         private val subjectId: Long) : View.OnClickListener {

    override fun onClick(view: View) {
        bottomSheetDialog.dismiss()

        val dialogView = LayoutInflater.from(fragment.activity)
                .inflate(R.layout.dialog_edittext_subject_nickname, null, false)
        // The field must exist in the inflated layout; if it is missing, this throws at once with
        // the resource name of the missing id instead of failing later on a null.
        val etSubjectNickname = ViewBindings.findChildViewById<EditText>(dialogView, R.id.et_subject_nickname)
                ?: throw NullPointerException("Missing required view with ID: "
                        + dialogView.resources.getResourceName(R.id.et_subject_nickname))

        // The cast needs the inflated root to be a FrameLayout; the binding only wraps the views
        // already found, and its root is the view the dialog shows.
        BoardItemBinding(dialogView as FrameLayout, etSubjectNickname, 1).apply {
            // When details is null the lookup is skipped and the field starts empty.
            val currentSubjectNickname = details?.getSubjectName(subjectId, "")
            etSubjectNickname.setText(currentSubjectNickname ?: "")

            // OK saves the edited field as the subject's nickname; reset saves an empty one.
            // Cancel only closes. The bottom sheet is already dismissed, so only this dialog is on
            // screen.
            AlertDialog.Builder(fragment.activity)
                .setTitle(R.string.subject_short_name)
                .setView(root)
                .setPositiveButton(R.string.ok) { _, _ ->
                    val name = etSubjectNickname.text.toString()
                    // A name containing "/" gets a snackbar and is not saved.
                    if (name.contains("/")) {
                        SnackbarUtils.showSnackbarWithOptions(fragment.view, R.string.err_incorrect_name, false)
                    } else {
                        fragment.setSubjectNickname(subjectId, name)
                    }
                }
                .setNegativeButton(R.string.cancel, CancelClickListener(2))
                .setNeutralButton(R.string.reset) { _, _ -> fragment.setSubjectNickname(subjectId, "") }
                .create()
                .show()
            // This runs right after show returns, before any button is pressed, so it records that
            // the dialog was opened, not that a name was saved.
            fragment.logItemNameEvent("subject_alias")
        }
    }
}
