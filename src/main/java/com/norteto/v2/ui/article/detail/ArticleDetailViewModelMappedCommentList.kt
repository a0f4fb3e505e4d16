package com.norteto.v2.ui.article.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Pairs each comment list with the pending value, which is consumed once.
internal fun ArticleDetailViewModel.mapCommentListWithScrollPosition(
    commentList: Flow<List<ArticleDetailCommentListItem>>,
) = commentList.map { comments ->
    val scrollPosition = job
    // Cleared so the pending value pairs only with the next list; later lists get null.
    job = null
    comments to scrollPosition
}
