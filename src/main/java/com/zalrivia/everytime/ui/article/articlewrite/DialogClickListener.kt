package com.zalrivia.everytime.ui.article.articlewrite

import android.content.DialogInterface
import android.widget.EditText
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.ui.subject.SubjectListFilter
import com.zalrivia.everytime.ui.subject.SubjectListFragment
import com.zalrivia.everytime.ui.timetable.TimetableFragment

// Shared dialog handler; kind selects which screen's action runs.
class DialogClickListener(
  private val first: Any?, private val kind: Int, private val second: Any?,
  private val third: Any?
) : DialogInterface.OnClickListener {

  override fun onClick(di: DialogInterface, i: Int) {
    // For kind 0, first is the activity and second and third are strings. For kind 1, i indexes
    // the campus lists. Any other kind renames a timetable.
    when (kind) {
      0 -> {
        (first as ArticleWriteActivity).submitArticle(
            second as String,
            third as String,
            true
        )
      }
      1 -> {
        val fragment = first as SubjectListFragment
        val campusIds = second as MutableList<Int>
        val campusNames = third as MutableList<String>
        // Choosing the current campus skips the reload, but the lists are still cleared and the
        // dialog dismissed.
        if (fragment.campusId != campusIds[i]) {
          fragment.campusId = campusIds[i]
          // Replaces the whole filter with one that carries only the new campus. It is saved for
          // this year and semester before the refresh.
          fragment.filter = SubjectListFilter().also {
            it.campusId = campusIds[i]
          }
          fragment.appInfo.saveSubjectListFilter(
              fragment.year.toString(), fragment.semester, fragment.filter
          )
          fragment.refreshSubjectFilters()
        }
        // Both lists are emptied after any selection, so they must be refilled before the dialog
        // is shown again.
        campusIds.clear()
        campusNames.clear()
        di.dismiss()
      }
      else -> {
        TimetableFragment.showDialogRenameTimetable(
            first as EditText, second as TimetableFragment,
            third as Timetables.Timetable
        )
      }
    }
  }
}
