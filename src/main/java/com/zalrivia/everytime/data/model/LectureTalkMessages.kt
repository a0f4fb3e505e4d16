/*
 * Carries a list of lecture talk messages, each with id, creation time string, member number and
 * HTML text.
 */
package com.zalrivia.everytime.data.model

import com.norteto.data.core.model.HtmlString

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
