package com.zalrivia.everytime.ui.subject

import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zalrivia.everytime.model.SubjectModel
import com.zalrivia.everytime.model.TimetableModel
import kotlinx.coroutines.launch

/**
 * "Add" of the conflict dialog: adds [subject] to the timetable in place of the subjects it overlaps
 * (TimetableModel.idsAfterAdding), showing the activity's progress dialog while it saves.
 */
class AddSubjectClickListener(
    private val fragment: SubjectListFragment,
    private val timetable: TimetableModel,
    private val subject: SubjectModel,
    private val activity: SubjectAddActivity,
    private val view: View,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.progressDialog.apply {
            setMessage(activity.getString(com.zalrivia.everytime.R.string.loading))
            show()
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.addSubjectCoroutine(timetable, subject, activity, view)
        }
    }
}
