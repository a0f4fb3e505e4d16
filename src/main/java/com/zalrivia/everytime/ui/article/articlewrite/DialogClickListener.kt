package com.zalrivia.everytime.ui.article.articlewrite

import android.content.DialogInterface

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
      // The subject campus and timetable rename dialogs use their own listeners; only the write
      // screen builds this one.
      else -> Unit
    }
  }
}
