/*
 * Prepares a letter box from a comment id, and unblockIfBlocking defaults to false.
 */
package com.norteto.data.chat.model.request

class PrepareLetterBoxByCommentIdRequest(
    val commentId: Long,
    val unblockIfBlocking: Boolean = false,
)
