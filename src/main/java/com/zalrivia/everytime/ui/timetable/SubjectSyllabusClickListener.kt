/*
 * Closes the bottom sheet and opens the subject's syllabus in a web view; unlike the lecture tabs
 * it uses the plain start launcher with a full URL built from the subject id, then logs the tap.
 */
package com.zalrivia.everytime.ui.timetable

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrivia.everytime.ui.CommonWebViewActivity

class SubjectSyllabusClickListener(private val bottomSheetDialog: BottomSheetDialog,
                                   private val fragment: TimetableTableFragment,
                                   private val subjectId: Long) : View.OnClickListener {

    override fun onClick(view: View) {
        bottomSheetDialog.dismiss()
        CommonWebViewActivity.WebViewLauncher.start(fragment.activity,
                "https://campus.example/timetable/syllabus/$subjectId")
        fragment.logItemNameEvent("subject_syllabus")
    }
}
