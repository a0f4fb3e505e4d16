/*
 * Handles the rename and share entries of a timetable settings bottom sheet. Action 0 opens a
 * rename dialog filled in with the current name, and its OK button hands the edit field to
 * DialogClickListener. Any other action builds a message from the user's real name, the year and
 * the semester. It passes that message, with the timetable identifier, to the share helper. Both
 * branches dismiss the sheet and log the tap first.
 */
package com.zalrivia.everytime.ui.timetable

import com.norteto.campuspick.ui.CancelClickListener
import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrivia.everytime.data.model.Timetables.Timetable
import com.zalrivia.everytime.ui.article.articlewrite.DialogClickListener
import com.zalrivia.everytime.util.KakaoLinkUtils
import res.R

class TimetableMenuClickListener(
    val bottomSheetDialog: BottomSheetDialog,
    val fragment: TimetableFragment,
    val timetable: Timetable,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                bottomSheetDialog.dismiss()
                fragment.logItemClick("setting_rename")

                // Inflated with a null parent, so the root's layout params are not applied until
                // the AlertDialog adds the view.
                val editTimetableName =
                    fragment.layoutInflater.inflate(
                        R.layout.dialog_edittext_timetable_rename,
                        null,
                        false
                    )
                // Stops with the resource name in the error message when the layout has no edit
                // field with this id.
                val etTimetableName =
                    ViewBindings.findChildViewById<EditText>(editTimetableName, R.id.et_timetable_name)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                editTimetableName.resources.getResourceName(R.id.et_timetable_name)
                        )
                // The cast needs the dialog layout's root to be a FrameLayout.
                val layout = editTimetableName as FrameLayout
                // Filled in with the current name so the user edits it rather than typing it
                // again.
                etTimetableName.setText(timetable.name)
                AlertDialog.Builder(fragment.activity)
                    .setTitle(R.string.change_timetable_name)
                    .setView(layout)
                    .setPositiveButton(
                        R.string.ok,
                        DialogClickListener(etTimetableName, 2, fragment, timetable)
                    )
                    .setNegativeButton(R.string.cancel, CancelClickListener(1))
                    .show()
            }
            else -> {
                bottomSheetDialog.dismiss()
                fragment.logItemClick("setting_kakaotalk")
                // The name argument may be null when no user or real-name profile is loaded.
                val kakaotalkMessage =
                    fragment.resources.getString(
                        R.string.kakaotalk_share_message,
                        *arrayOf(
                            fragment.userRepository.user?.realnameProfile?.name,
                            timetable.year,
                            timetable.semester
                        )
                    )
                // The fragment's root view is passed along with the timetable identifier and the
                // built message.
                KakaoLinkUtils.shareTimetable(
                    fragment.binding.root,
                    timetable.identifier,
                    kakaotalkMessage
                )
            }
        }
    }
}
