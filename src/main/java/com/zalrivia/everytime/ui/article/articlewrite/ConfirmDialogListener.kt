/*
 * Submits the article through submitArticleWithOptions with values captured when built; which is
 * not checked.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import android.content.DialogInterface

class ConfirmDialogListener(
  private val activity: ArticleWriteActivity,
  private val title: String,
  private val text: String,
  private val anonymous: Boolean,
  private val question: Boolean
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    activity.submitArticleWithOptions(title, text, anonymous, question)
  }
}
