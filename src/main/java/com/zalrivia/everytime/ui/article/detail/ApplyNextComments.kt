/*
 * Replaces the comment list with a newly loaded page, scrolling to the old list's size as
 * position.
 */
package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.data.model.Comments

internal fun ArticleDetailViewModel.applyNextComments(comments: Comments) {
    scrollOption = ScrollOption(_commentItems.value.size, 0)
    _commentItems.value = mapToCommentListItems(comments.comments, true)
    _isLoading.value = false
}
