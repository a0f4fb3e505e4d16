/*
 * Loads the comments after a given id and appends them to the bottom of the adapter. Success and
 * error both clear isLoadingComments and drop the trailing loading footer first.
 */
package com.norteto.v2.ui.article

import android.util.Pair
import com.norteto.data.core.handle
import com.norteto.v2.data.model.Comments

/**
 * 다음 페이지 댓글 로딩
 */
suspend fun ArticleDetailFragment.appendNextComments(afterId: Long) {
        xmlArticleRepository.getCommentList(
            articleId = articleId,
            direction = 1,
            isMoimInfoRequired = false,
            isArticleInfoRequired = false,
            afterId = afterId,
            beforeId = -1,
        ).handle(
            onSuccess = { response: Comments ->
                isLoadingComments = false
                // 하단 로딩 항목 제거
                if (commentAdapter.hasLoadingFooter) {
                    commentAdapter.hasLoadingFooter = false
                    // Relies on the footer being the last item whenever hasLoadingFooter is true.
                    commentAdapter.items.removeAt(commentAdapter.items.size - 1)
                    commentAdapter.notifyDataSetChanged()
                }

                response.comments?.let { comments: List<Comments.CommentListItem> ->
                    if (comments.isEmpty()) {
                        // An empty page clears hasMoreComments, while a null list leaves it
                        // unchanged.
                        hasMoreComments = false
                        return@let
                    }

                    // Top-level comments (parentId 0) become type 12 when their nonzero userId is
                    // in getCachedCommentIds(), otherwise type 0. Replies from such users are
                    // dropped, and other replies become type 1. For example, a reply by userId 5
                    // adds no row when 5 is cached.
                    val items: List<Pair<Int, Any?>> = comments.mapNotNull { item ->
                        when {
                            item.parentId == 0L && item.userId != 0L && getCachedCommentIds().contains(
                                item.userId
                            ) -> Pair(12, item)

                            item.parentId == 0L -> Pair(0, item)

                            item.userId != 0L && getCachedCommentIds().contains(item.userId) -> null

                            else -> Pair(1, item)
                        }
                    }

                    commentAdapter.items.addAll(items)
                    commentAdapter.notifyDataSetChanged()
                }
            },
            onError = {
                isLoadingComments = false
                // 하단 로딩 항목 제거
                if (commentAdapter.hasLoadingFooter) {
                    commentAdapter.hasLoadingFooter = false
                    commentAdapter.items.removeAt(commentAdapter.items.size - 1)
                    commentAdapter.notifyDataSetChanged()
                }
            }
        )

}
