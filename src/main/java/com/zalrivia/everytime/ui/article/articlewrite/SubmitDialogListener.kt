/*
 * Marks the anonymous-writing notice as shown in preferences, then submits to the activity's
 * current board with the captured title, text, question flag and article id, passing a fixed true
 * between text and isQuestion.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import android.content.DialogInterface

class SubmitDialogListener(
  private val activity: ArticleWriteActivity, private val title: String,
  private val text: String, private val isQuestion: Boolean, private val articleId: Long
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    activity.appInfo.preferences.putBoolean("has_shown_writing_anonym_desc_flag", true)
    activity.submitArticleForBoard(
        activity.board.id, title, text, true, isQuestion, articleId
    )
  }
}
