/*
 * Returns the holder's nested list layout manager on each call; the cast throws unless it is
 * linear.
 */
package com.norteto.v2.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager

internal class ArticleGroupsetLayoutManager(
    private val holder: HomeListAdapter.ArticleGroupsetViewHolder,
) : () -> LinearLayoutManager {

    override fun invoke() = holder.binding.recyclerView.layoutManager as LinearLayoutManager
}
