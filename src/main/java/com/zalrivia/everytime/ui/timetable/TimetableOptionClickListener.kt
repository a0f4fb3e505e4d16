/*
 * Handles the privacy and delete entries of a timetable settings bottom sheet. Each action
 * dismisses the sheet and logs the tap before it opens an AlertDialog. Action 0 shows a
 * single-choice list of privacy labels with the current priv value checked and sends the pick to
 * TimetableDialogListener. Any other action asks for confirmation before deleting.
 */
package com.zalrivia.everytime.ui.timetable

import com.norteto.campuspick.ui.CancelClickListener
import android.app.AlertDialog
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrivia.everytime.data.model.Timetables.Timetable
import res.R

class TimetableOptionClickListener(
    val bottomSheetDialog: BottomSheetDialog,
    val fragment: TimetableFragment,
    val timetable: Timetable,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                bottomSheetDialog.dismiss()
                fragment.logItemClick("setting_priv")

                val privacyTypeItems = fragment.resources.getStringArray(R.array.timetable_priv)
                // priv is used directly as the checked index into the timetable_priv array, so its
                // values must follow that array's order. A value of -1 shows no item checked.
                val checkedItem = timetable.priv
                AlertDialog.Builder(fragment.activity)
                    .setSingleChoiceItems(
                        privacyTypeItems,
                        checkedItem,
                        TimetableDialogListener(0, fragment, timetable)
                    )
                    .create()
                    .show()
            }
            else -> {
                bottomSheetDialog.dismiss()
                fragment.logItemClick("setting_delete")
                AlertDialog.Builder(fragment.activity)
                    .setTitle(R.string.delete_timetable)
                    .setMessage(fragment.getString(R.string.confirm_delete_timetable, timetable.name))
                    .setPositiveButton(R.string.delete) { _, _ ->
                        TimetableFragment.showDialogDeleteTimetable(fragment, timetable)
                    }
                    .setNegativeButton(R.string.cancel, CancelClickListener(2))
                    .show()
            }
        }
    }
}
