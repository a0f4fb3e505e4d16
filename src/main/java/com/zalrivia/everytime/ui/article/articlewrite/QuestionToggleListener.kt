/*
 * Shows the question description while checked and sets it to GONE, taking no layout space, when
 * unchecked.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import android.view.View
import android.widget.CompoundButton
import databinding.ArticleWriteBinding

class QuestionToggleListener(private val binding: ArticleWriteBinding) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    binding.questionArticleDesc.visibility = if (isChecked) View.VISIBLE else View.GONE
  }
}
