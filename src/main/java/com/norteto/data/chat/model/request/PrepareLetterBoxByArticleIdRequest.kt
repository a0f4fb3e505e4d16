/*
 * Prepares a letter box from an article id, and unblockIfBlocking defaults to false.
 */
package com.norteto.data.chat.model.request

class PrepareLetterBoxByArticleIdRequest(
    val articleId: Long,
    val unblockIfBlocking: Boolean = false,
)
