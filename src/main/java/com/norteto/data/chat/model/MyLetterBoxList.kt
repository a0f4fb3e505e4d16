package com.norteto.data.chat.model

import com.norteto.data.core.model.HtmlString
import com.norteto.data.core.model.SignedUrl

/**
 * One page of the user's letter boxes, most recently updated first; updatedAt of the last box is
 * the cursor of the next page.
 */
data class MyLetterBoxList(
    val boxes: List<MyLetterBox>
) {
    data class MyLetterBox(
        val id: Long,
        val name: HtmlString,
        val imageUrl: SignedUrl?,
        val type: LetterBoxType,
        val updatedAt: String,
        val lastMessage: Message.UserMessage?,
        val isNotificationAllowed: Boolean,
        val unreadMessageCount: Int,
        val hasUnreadReply: Boolean,
    )
}
