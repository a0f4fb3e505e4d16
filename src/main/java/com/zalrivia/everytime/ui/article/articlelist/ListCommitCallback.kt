package com.zalrivia.everytime.ui.article.articlelist

import databinding.FragmentArticleListBinding

/**
 * Runs when the article list has taken a new list. After a refresh the list returns to its top, so
 * the newest articles are the ones shown.
 */
internal class ListCommitCallback(
    private val fragment: BaseCategoryArticleListFragment,
    private val binding: FragmentArticleListBinding,
) : Runnable {
    override fun run() {
        if (fragment.dataReceived) {
            fragment.dataReceived = false
            binding.recyclerView.scrollToPosition(0)
        }
    }
}
