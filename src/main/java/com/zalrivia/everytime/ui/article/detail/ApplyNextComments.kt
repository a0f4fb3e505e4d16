package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.data.model.Comments

internal fun ArticleDetailViewModel.applyNextComments(comments: Comments) {
    // Scroll target uses the old item count, read before replacement.
    scrollOption = ScrollOption(commentItemsState.value.size, 0)
    mutableCommentItems.value = comments.comments.toCommentListItems(true)
    isLoading = false
}
