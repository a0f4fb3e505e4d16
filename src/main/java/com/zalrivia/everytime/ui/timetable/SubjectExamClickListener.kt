/*
 * Closes the bottom sheet and opens the subject's lecture page on its exam tab through the
 * redirect launcher, with a path relative to the site instead of a full URL, then logs the tap.
 */
package com.zalrivia.everytime.ui.timetable

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrivia.everytime.ui.CommonWebViewActivity

class SubjectExamClickListener(private val bottomSheetDialog: BottomSheetDialog,
                               private val fragment: TimetableTableFragment,
                               private val subjectId: Long) : View.OnClickListener {

    override fun onClick(view: View) {
        bottomSheetDialog.dismiss()
        CommonWebViewActivity.WebViewLauncher.startRedirect(fragment.activity,
                "/lecture/view/subject/$subjectId?tab=exam")
        fragment.logItemNameEvent("subject_lecture_review")
    }
}
