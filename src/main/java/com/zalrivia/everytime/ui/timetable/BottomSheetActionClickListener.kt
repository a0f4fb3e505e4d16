/*
 * Handles a tap on one of two subject actions in a bottom sheet, and type picks the action. With 0
 * it opens the subject's to-do list. With any other value it opens the subject's lecture page on
 * its article tab in a web view. Both paths close the sheet first and then log an item-name event
 * through the fragment.
 */
package com.zalrivia.everytime.ui.timetable

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.todo.TodoListActivity

internal class BottomSheetActionClickListener(private val bottomSheetDialog: BottomSheetDialog,
                                              private val fragment: TimetableTableFragment,
                                              private val subjectId: Long,
                                              private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only 0 is tested, so type 1 and type -1 both take the web view branch.
        when (type) {
            0 -> {
                bottomSheetDialog.dismiss()
                TodoListActivity.TodoListLauncher.start(fragment.requireContext(), subjectId)
                fragment.logItemNameEvent("subject_todo")
            }
            else -> {
                bottomSheetDialog.dismiss()
                CommonWebViewActivity.WebViewLauncher.startRedirect(fragment.activity,
                        "/lecture/view/subject/$subjectId?tab=article")
                fragment.logItemNameEvent("subject_lecture_exam")
            }
        }
    }
}
