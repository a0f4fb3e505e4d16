package com.zalrivia.everytime.ui.article.articlewrite

import android.view.View

class ScrollToViewRunnable(private val activity: ArticleWriteActivity, private val view: View) :
  Runnable {
  /**
   * Example: a view spanning 300–420 in a 200-wide scroll view gives (300 + 420 - 200) / 2 = 260.
   * The view's centre, 360, then sits at 260 + 100.
   */
  override fun run() {
    // Center the selected category in the scroll view
    activity.binding.categoryScrollView.smoothScrollTo(
        (view.left + view.right - activity.binding.categoryScrollView.width) / 2, 0
    )
  }
}
