/*
 * Loads the next page of comments when the list is scrolled down to its last item. It reads the
 * layout manager and view model from ArticleDetailActivity, takes the highest comment id as the
 * cursor, adds a loading footer and starts fetchMoreComments in the view model's coroutine scope.
 */
package com.zalrivia.everytime.ui.article.detail

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.launch

class ArticleDetailScrollListener(
    val activity: ArticleDetailActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Upward scrolls and purely horizontal scrolls never trigger loading.
        if (dy <= 0) return

        with(activity) {
            val itemCount = linearLayoutManager.value.itemCount
            val lastVisibleItemPosition = linearLayoutManager.value.findLastVisibleItemPosition()
            val model = viewModel

            // True once the last item is visible: with 20 items and position 19 visible, 20 <= 20
            // holds.
            val shouldStartLoading = itemCount <= lastVisibleItemPosition + 1

            if (!model.isLoadingMoreComments && !model.isLoading.value && model.hasMoreComments && shouldStartLoading) {
                val commentItems = model._commentItems
                // Blocked rows count toward the cursor as well, and other row types count as -1;
                // if the largest id is not positive, the method returns without loading.
                if (commentItems.value.isNotEmpty()) {
                    // The highest comment id marks where the next page starts
                    val lastCommentId = commentItems.value.maxOf { item ->
                        when (item) {
                            is ArticleDetailCommentListItem.BlockedItem -> item.id
                            is ArticleDetailCommentListItem.CommentItem -> item.id
                            else -> -1L
                        }
                    }.takeIf { it > 0L } ?: return

                    if (lastCommentId != -1L) {
                        // The flag is set before the launch, so scroll events that arrive while
                        // the fetch runs fail the guard above.
                        model.isLoadingMoreComments = true
                        // A new list is assigned instead of changing the current one, so the
                        // footer shows up as a new value of commentItems.
                        commentItems.value = commentItems.value.toMutableList().apply {
                            add(ArticleDetailCommentListItem.LoadingFooterItem)
                        }
                        model.viewModelScope.launch {
                            model.fetchMoreComments(lastCommentId)
                        }
                    }
                }
            }
        }
    }
}
