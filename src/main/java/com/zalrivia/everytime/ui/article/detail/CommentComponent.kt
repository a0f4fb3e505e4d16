package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.data.model.Writer

/**
 * The comment rows of ArticleDetailBodyListItem and ArticleDetailCommentListItem: id, whether the
 * user wrote it, and its writer (the ArticleDetailItem writer).
 */
interface CommentComponent : ArticleDetailItem {
    val isMine: Boolean
    val user: Writer
    override val writer: Writer get() = user
}
