/*
 * Declares a list row that carries a writer, an id and a hidden flag.
 */
package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.data.model.Writer

interface ArticleDetailWriterItem {
    val writer: Writer
    val id: Long
    val isHidden: Boolean
}
