/*
 * Closes the bottom sheet and opens the subject's lecture page on its talk tab through the
 * redirect launcher, using a path relative to the site, then logs the tap.
 */
package com.zalrivia.everytime.ui.timetable

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrivia.everytime.ui.CommonWebViewActivity

internal class SubjectTalkClickListener(private val bottomSheetDialog: BottomSheetDialog, private val fragment: TimetableTableFragment, private val subjectId: Long) : View.OnClickListener {

    override fun onClick(view: View) {
        bottomSheetDialog.dismiss()
        CommonWebViewActivity.WebViewLauncher.startRedirect(fragment.activity,
                "/lecture/view/subject/$subjectId?tab=talk")
        fragment.logItemNameEvent("subject_lecture_talk")
    }
}
