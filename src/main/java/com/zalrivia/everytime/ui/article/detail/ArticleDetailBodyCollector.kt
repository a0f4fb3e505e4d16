/*
 * Passes each emitted value, cast to a list of body items, to the body adapter's submitList.
 */
package com.zalrivia.everytime.ui.article.detail

import kotlinx.coroutines.flow.FlowCollector

class ArticleDetailBodyCollector(
    private val activity: ArticleDetailActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        activity.articleDetailBodyAdapter.value.submitList(value as List<ArticleDetailBodyListItem>)
    }
}
