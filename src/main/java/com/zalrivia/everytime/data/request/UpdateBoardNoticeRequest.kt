/*
 * Carries the id of the article involved in a board notice update.
 */
package com.zalrivia.everytime.data.request

class UpdateBoardNoticeRequest(
    val articleId: Long
)
