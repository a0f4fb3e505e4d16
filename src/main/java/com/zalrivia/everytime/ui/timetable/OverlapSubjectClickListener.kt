/*
 * Resolves a dialog choice between two overlapping subjects. Item 0 picks the overlapped subject
 * and any other index picks the existing one. The pick goes to the fragment's
 * deleteOverlappedSubject inside a coroutine tied to the view lifecycle.
 */
package com.zalrivia.everytime.ui.timetable

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.zalrivia.everytime.data.model.Timetables.Timetable
import kotlinx.coroutines.launch
import res.R

class OverlapSubjectClickListener(
    val overlappedSubject: Timetable.Subject,
    val exSubject: Timetable.Subject,
    val fragment: TimetableFragment,
    val appearTimetable: Timetable,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val selectedSubject =
            when (which) {
                0 -> overlappedSubject
                else -> exSubject
            }
        fragment.showProgressDialog(R.string.loading)
        // The coroutine is launched only when the fragment holds a timetableModel. It is cancelled
        // if the view is destroyed first.
        fragment.timetableModel?.run {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.deleteOverlappedSubject(this@run, selectedSubject, appearTimetable)
            }
        }
        dialog.dismiss()
    }
}
