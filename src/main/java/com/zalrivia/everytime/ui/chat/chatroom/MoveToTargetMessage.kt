/*
 * Reloads the message list around the chosen message's creation time. The reload runs in a
 * coroutine launched in viewModelScope, so this suspend function returns without waiting for it.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import androidx.lifecycle.viewModelScope
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import kotlinx.coroutines.launch

internal suspend fun ChatRoomViewModel.moveToTargetMessageWithReload(
    messageListItem: MessageListItem,
    firstCompletelyVisibleItemPosition: Int,
    lastCompletelyVisibleItemPosition: Int,
) {
    val time = messageListItem.createdAt

    // Only one initialization of the message list may run at a time
    if (!initializing) {
        // Set before the launch, so a second call that arrives before the reload starts is
        // skipped.
        initializing = true
        viewModelScope.launch {
            initializeChatMessageListWithTargetMessage(
                firstCompletelyVisibleItemPosition,
                lastCompletelyVisibleItemPosition,
                targetTime = time
            )
        }
    }
}
