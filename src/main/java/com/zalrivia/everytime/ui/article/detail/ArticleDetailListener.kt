/*
 * Contract for passing a message text or an item id back.
 */
package com.zalrivia.everytime.ui.article.detail

interface ArticleDetailListener {
    fun onMessage(message: String)

    fun onItemId(id: Long)
}
