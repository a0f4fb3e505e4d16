/*
 * Wraps a list of messages, each with an id, a creation time string, a member number and HTML
 * text.
 */
package com.norteto.v2.data.model

import com.norteto.v2.data.model.common.HtmlString

data class LectureTalkMessages(
    val messages: List<Message>,
) {
    data class Message(
        val id: Int,
        val createdAt: String,
        val memberNum: Int,
        val text: HtmlString,
    )
}
