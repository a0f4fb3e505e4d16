package com.zalrivia.everytime.ui.article.detail

import androidx.fragment.app.e_2
import kotlinx.coroutines.flow.FlowCollector

class ArticleDetailCommentCollector(
    private val activity: ArticleDetailActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values must be a Pair of list and ScrollOption, or this cast throws.
        val (list, scrollOption) = value as Pair<List<Any>, ScrollOption>
        // The callback runs once the new list is committed
        activity.articleDetailCommentAdapter.submitList(list, e_2(20, scrollOption, activity))
    }
}
