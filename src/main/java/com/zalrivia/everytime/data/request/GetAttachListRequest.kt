/*
 * Carries the id of the article whose attachments are requested.
 */
package com.zalrivia.everytime.data.request

data class GetAttachListRequest(
    val articleId: Long
)
