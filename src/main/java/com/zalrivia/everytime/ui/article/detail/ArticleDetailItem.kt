package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.data.model.Writer

/**
 * A comment-like row of article detail (comment, reply, best comment): what the comment holders,
 * the vote and delete calls read from it.
 */
interface ArticleDetailItem {
    val id: Long
    val writer: Writer
}
