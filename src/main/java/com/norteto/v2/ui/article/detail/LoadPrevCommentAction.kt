/*
 * Fetches the article's comments, passing the first parent comment id as the paging anchor, and
 * hands the result to the earlier-comments success or failure handler.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.shared.data.handle

internal class LoadPrevCommentAction(
    private val model: ArticleDetailViewModel,
    private val firstParentCommentId: Long?,
    private val firstCommentPosition: Int,
    private val offset: Int
) {
    suspend fun invoke() {
        val result = model.repository.getCommentList(
            model.articleId,
            false,
            false,
            firstParentCommentId,
            null
        )

        // Only the success handler receives the saved position and offset, because it needs them
        // to keep the view steady after prepending.
        result.handle(
            LoadPrevCommentSuccess(
                model = model,
                firstCommentPosition = firstCommentPosition,
                offset = offset
            )::invoke,
            LoadPrevCommentFailure(
                model = model
            )::invoke
        )
    }
}
