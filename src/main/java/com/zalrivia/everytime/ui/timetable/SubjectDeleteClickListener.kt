/*
 * Starts a subject deletion from the bottom sheet: it closes the sheet, then shows a confirmation
 * dialog whose message includes the subject's name. Only the delete button goes on, to
 * DeleteConfirmClickListener, which posts the delete event; the open is logged whether or not the
 * user confirms.
 */
package com.zalrivia.everytime.ui.timetable

import com.norteto.campuspick.ui.CancelClickListener
import android.app.AlertDialog
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrivia.everytime.R

internal class SubjectDeleteClickListener(private val bottomSheetDialog: BottomSheetDialog,
                                          private val fragment: TimetableTableFragment,
                                          private val name: String,
                                          private val subjectId: Long,
                                          private val flag: Boolean) : View.OnClickListener {

    override fun onClick(view: View) {
        bottomSheetDialog.dismiss()
        val builder = AlertDialog.Builder(fragment.activity)
                .setTitle(R.string.delete_subject)
                .setMessage(fragment.getString(R.string.confirm_delete_subject, name))
                .setPositiveButton(R.string.delete, DeleteConfirmClickListener(fragment, subjectId, flag))
                .setNegativeButton(R.string.cancel, CancelClickListener(3))
        builder.show()
        fragment.logItemNameEvent("subject_delete")
    }
}
