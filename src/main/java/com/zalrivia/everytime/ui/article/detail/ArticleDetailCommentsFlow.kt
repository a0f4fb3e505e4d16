package com.zalrivia.everytime.ui.article.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArticleDetailCommentsFlow(
    private val source: Flow<List<ArticleDetailCommentListItem>>,
    private val model: ArticleDetailViewModel
) : Flow<Pair<List<ArticleDetailCommentListItem>, ScrollOption?>> {
    /**
     * Each source list is emitted once with whatever scroll option is pending; later lists get
     * null unless one is set again.
     */
    override suspend fun collect(collector: FlowCollector<Pair<List<ArticleDetailCommentListItem>, ScrollOption?>>) = source.collect { list ->
        // The pending scroll option is consumed so it applies to this list only
        val scrollOption = model.scrollOption
        model.scrollOption = null

        collector.emit(list to scrollOption)
    }
}
