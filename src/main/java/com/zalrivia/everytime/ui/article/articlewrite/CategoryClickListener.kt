/*
 * Stores the tapped category's id, then after 50 ms centers the tapped view in the category scroll
 * view.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import android.view.View
import com.zalrivia.everytime.data.model.BoardInfo

class CategoryClickListener(
  private val activity: ArticleWriteActivity,
  private val category: BoardInfo.Category
) : View.OnClickListener {
  override fun onClick(v: View) {
    activity.categoryId = category.id
    activity.binding.categoryScrollView.postDelayed(ScrollToViewRunnable(activity, v), 50)
  }
}
