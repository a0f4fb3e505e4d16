/*
 * Appends a further page of comments to the adapter. It removes the loading row and adds a
 * navigation item when needed. Comments are classified by the same rules as the first page. The
 * list is then cut back at findInsertPosition, the new page is appended there and the view scrolls
 * to that position. isLoadingNextComments is cleared even when the page is null.
 */
package com.norteto.v2.ui.article

import android.util.Pair

import com.norteto.v2.data.model.Comments

import java.util.ArrayList

fun handleNextCommentsLoaded(fragment: ArticleDetailFragment, comments: Comments) {
    // The loading row is removed even when the page carries no comment list.
    fragment.commentAdapter.removeLoadingItem()
    val commentList = comments.comments
    if (commentList != null) {
        val value = ArrayList<Pair<Int, Any?>>()
        val firstCommentId = fragment.article.firstCommentId
        val adapter = fragment.commentAdapter
        if (firstCommentId != 0L) {
            // The navigation item is added only when a first comment is set, missing from this
            // page and the page is non-empty.
            if (!fragment.containsComment(fragment.article.firstCommentId, commentList) && commentList.size != 0) {
                adapter.addCommentNavItem()
            }
        }

        for (comment in commentList) {
            if (comment.parentId == 0L) {
                if (comment.userId != 0L && fragment.getCachedCommentIds().contains(comment.userId)) {
                    value.add(Pair(12, comment))
                } else {
                    value.add(Pair(0, comment))
                }
            } else if (comment.userId == 0L || !fragment.getCachedCommentIds().contains(comment.userId)) {
                value.add(Pair(1, comment))
            }
        }

        val insertPosition = adapter.findInsertPosition()
        val items = adapter.items
        // Example: with 20 rows and an insert position of 15, five rows are removed and the new
        // page then starts at index 15.
        items.subList(insertPosition, items.size).clear()
        adapter.items.addAll(value)
        adapter.notifyDataSetChanged()
        val layoutManager = fragment.layoutManager
        // The first new row is scrolled to an offset of 0.
        layoutManager.scrollToPositionWithOffset(insertPosition, 0)
    }

    fragment.isLoadingNextComments = false
}
