/*
 * Hands the image list captured at construction to the activity's applyResults when the dialog is
 * clicked.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import android.content.DialogInterface
import com.esafirm.imagepicker.model.Image

class ResultDialogListener(
  private val activity: ArticleWriteActivity,
  private val results: List<Image>
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    activity.applyResults(results)
  }
}
