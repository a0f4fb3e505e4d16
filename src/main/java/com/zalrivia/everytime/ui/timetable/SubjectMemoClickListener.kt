/*
 * Closes the bottom sheet and opens MemoCreateActivity for the subject, passing its id and current
 * memo text as the "subject_id" and "memo" extras, then logs the tap.
 */
package com.zalrivia.everytime.ui.timetable

import android.content.Intent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrivia.everytime.ui.memo.MemoCreateActivity

internal class SubjectMemoClickListener(private val bottomSheetDialog: BottomSheetDialog,
                                        private val fragment: TimetableTableFragment,
                                        private val subjectId: Long,
                                        private val memo: String) : View.OnClickListener {

    override fun onClick(view: View) {
        bottomSheetDialog.dismiss()

        // requireContext throws if the fragment is not attached, so this handler must only fire
        // while the fragment is on screen.
        val context = fragment.requireContext()
        context.startActivity(Intent(context, MemoCreateActivity::class.java).apply {
            putExtra("subject_id", subjectId)
            putExtra("memo", memo)
        })
        fragment.logItemNameEvent("subject_memo")
    }
}
