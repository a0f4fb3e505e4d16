/*
 * Comment list query where limit defaults to 20, with optional beforeId and afterId cursors.
 */
package com.zalrivia.everytime.data.request

data class GetCommentListRequest(
    val id: Long,
    val limit: Int? = 20,
    val isBoardInfoRequired: Boolean?,
    val isArticleInfoRequired: Boolean?,
    val beforeId: Long?,
    val afterId: Long?,
)
