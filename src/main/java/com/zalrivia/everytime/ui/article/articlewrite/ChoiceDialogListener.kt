/*
 * Removes the image at the position captured at construction from the write screen's image
 * adapter.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import android.content.DialogInterface

class ChoiceDialogListener(
  private val adapter: ArticleWriteActivity.ImageAdapter,
  private val position: Int
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    adapter.removeAt(position)
  }
}
