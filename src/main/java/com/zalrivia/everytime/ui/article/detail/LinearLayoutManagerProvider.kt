/*
 * Returns rvFilter's current layout manager; the hard cast throws when it is missing or not a
 * LinearLayoutManager.
 */
package com.zalrivia.everytime.ui.article.detail

import androidx.recyclerview.widget.LinearLayoutManager

internal class LinearLayoutManagerProvider(private val activity: ArticleDetailActivity) :
    () -> LinearLayoutManager {
    override fun invoke(): LinearLayoutManager {
        return activity.binding.rvFilter.layoutManager as LinearLayoutManager
    }
}
