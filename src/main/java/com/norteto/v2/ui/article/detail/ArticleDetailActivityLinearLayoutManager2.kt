/*
 * Supplies the recycler view's layout manager cast to LinearLayoutManager; the cast throws if
 * another type is set.
 */
package com.norteto.v2.ui.article.detail

import androidx.recyclerview.widget.LinearLayoutManager

class ArticleDetailActivityLinearLayoutManager2(private val activity: ArticleDetailActivity) : () -> LinearLayoutManager {
    override fun invoke(): LinearLayoutManager = activity.binding.recyclerView.layoutManager as LinearLayoutManager
}
