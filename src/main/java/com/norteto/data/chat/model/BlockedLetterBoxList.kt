/*
 * A list of blocked letter boxes, each with an id, a name, an optional image, a type, an update
 * time and an optional last user message.
 */
package com.norteto.data.chat.model

import com.norteto.data.core.model.HtmlString
import com.norteto.data.core.model.SignedUrl

data class BlockedLetterBoxList(
        val boxes: List<BlockedLetterBox>
) {
    data class BlockedLetterBox(
            val id: Long,
            val name: HtmlString,
            val imageUrl: SignedUrl?,
            val type: LetterBoxType,
            val updatedAt: String,
            val lastMessage: Message.UserMessage?
    )
}
