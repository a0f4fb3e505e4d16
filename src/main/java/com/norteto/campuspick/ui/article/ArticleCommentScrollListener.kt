/*
 * Loads more comments as the user scrolls down an article's comment list. On each downward scroll
 * it reads the activity's layout manager, and when the last visible row is near the end and no
 * load is running, it works out a cursor id from the loaded comments. It then sets the activity's
 * isLoading flag and launches loadComments in the activity's lifecycle scope, with
 * activity.loadNextComments as the success handler. ArticleResetTask is one place that clears the
 * flag again.
 */
package com.norteto.campuspick.ui.article

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

@Suppress("PropertyName", "unused", "FunctionName", "LocalVariableName")
class ArticleCommentScrollListener(private val activity: CPArticleDetailActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // A dy of zero or less (an upward or purely horizontal scroll) never triggers a load.
        if (dy <= 0) {
            return
        } else {
            val itemCount = activity.linearLayoutManager.itemCount
            val lastVisibleItem = activity.linearLayoutManager.findLastVisibleItemPosition()
            if ((activity.isLoading).not()) {
                // Example: with 20 items, a last visible position of 18 passes (20 <= 20), but 17
                // does not (20 <= 19 is false).
                if (itemCount <= lastVisibleItem + 2) {
                    // Highest root comment id loaded so far; replies count by their parent
                    var lastItem: Long? = null
                    activity.comments.forEach {
                        // Example: a root comment with id 9 gives 9, then a reply whose parentId
                        // is 12 gives max(9, 12) = 12.
                        lastItem = if (lastItem == null) {
                            if (it.parentId != 0L) {
                                it.parentId
                            } else {
                                it.id
                            }
                        } else {
                            val justId = if (it.parentId != 0L) {
                                it.parentId
                            } else {
                                it.id
                            }
                            maxOf(lastItem as Long, justId)
                        }
                    }
                    // An empty comment list leaves lastItem null, so no request is made.
                    if (lastItem != null) {
                        val loadingTriggerComment = lastItem as Long
                        if ((activity.isLoading).not()) {
                            // The flag is set before the coroutine starts, so later scroll events
                            // see a load in progress and skip.
                            activity.isLoading = true
                            val articleId = activity.articleId
                            activity.lifecycleScope.launch {
                                activity.loadComments(
                                    articleId = articleId,
                                    afterId = loadingTriggerComment,
                                    needBoard = false,
                                    onSuccess = activity.loadNextComments
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
