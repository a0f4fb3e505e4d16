package com.zalrivia.everytime.ui.chat.letterbox

import androidx.core.view.isVisible
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage.UserMessageContent.TextContent

/**
 * Decides whether the row at an index can be selected.
 */
class RecyclerViewItemFilter(private val activity: LetterBoxActivity) : (Int) -> Boolean {
    /**
     * An index past the list gives null, so it yields false. Non-text user messages always pass.
     * Text passes only when isText().
     */
    override fun invoke(index: Int): Boolean = with(activity) {
        // While the block notice shows, no row can be selected.
        if (binding.tvBlockNotice.isVisible) return false
        messageAdapter.currentList.getOrNull(index) is UserMessage && ((messageAdapter.currentList.getOrNull(index) as UserMessage).content !is TextContent || (messageAdapter.currentList.getOrNull(index) as UserMessage).content is TextContent && ((messageAdapter.currentList.getOrNull(index) as UserMessage).content as TextContent).isText())
    }
}
