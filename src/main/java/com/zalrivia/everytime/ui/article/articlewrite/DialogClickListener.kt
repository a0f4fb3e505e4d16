package com.zalrivia.everytime.ui.article.articlewrite

import android.content.DialogInterface
import android.widget.EditText
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.ui.timetable.TimetableFragment

// Shared dialog handler; kind selects which screen's action runs.
class DialogClickListener(
  private val first: Any?, private val kind: Int, private val second: Any?,
  private val third: Any?
) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, which: Int) {
    // For kind 0, first is the activity and second and third are strings. Any other kind renames
    // a timetable.
    when (kind) {
      0 -> {
        (first as ArticleWriteActivity).submitArticle(
            second as String,
            third as String,
            true
        )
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
