/*
 * Each call reads rvArticleGroup's current layout manager from the holder; a null or non-linear
 * manager makes the cast throw.
 */
package com.zalrivia.everytime.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager

internal class ArticleGroupsetLayoutManager(
    private val holder: HomeListAdapter.ArticleGroupsetViewHolder
) : () -> LinearLayoutManager {
    override fun invoke(): LinearLayoutManager = holder.binding.rvArticleGroup.layoutManager as LinearLayoutManager
}
