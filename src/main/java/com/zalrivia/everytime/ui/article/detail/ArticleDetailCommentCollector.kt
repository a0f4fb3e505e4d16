package com.zalrivia.everytime.ui.article.detail

import kotlinx.coroutines.flow.FlowCollector

class ArticleDetailCommentCollector(
    private val activity: ArticleDetailActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values must be a Pair of list and ScrollOption, or this cast throws.
        val (list, scrollOption) = value as Pair<List<ArticleDetailCommentListItem>, ScrollOption?>
        // The callback runs once the new list is committed: the requested row is scrolled to.
        activity.articleDetailCommentAdapter.submitList(list) {
            scrollOption?.let {
                activity.linearLayoutManager.value.scrollToPositionWithOffset(it.position, it.offset ?: 0)
            }
        }
    }
}
