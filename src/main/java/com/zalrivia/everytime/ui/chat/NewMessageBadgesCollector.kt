package com.zalrivia.everytime.ui.chat

import androidx.core.view.isVisible
import com.norteto.data.chat.model.NewMessageBadge
import kotlinx.coroutines.flow.FlowCollector

/**
 * The badge of the tab that is showing stays hidden; the other tab's badge shows when it has news.
 */
internal class NewMessageBadgesCollector(
    private val fragment: ChatTabFragment,
) : FlowCollector<NewMessageBadge> {
    override suspend fun emit(value: NewMessageBadge) {
        when (fragment.selectedTab) {
            ChatTab.GROUP_CHAT -> {
                fragment.binding.ivNewChatBadge.isVisible = false
                fragment.binding.ivNewMessageBadge.isVisible = value.hasNewLetterBoxMessage
            }
            ChatTab.LETTER_BOX -> {
                fragment.binding.ivNewMessageBadge.isVisible = false
                fragment.binding.ivNewChatBadge.isVisible = value.hasNewChatRoomMessage
            }
        }
    }
}
