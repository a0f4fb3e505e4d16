/*
 * Tracks which chat room or letter box is currently shown, as a StateFlow that holds null when
 * none is. onShow and onHide replace the value, and observers collect chatEntryChangedFlow.
 */
package com.norteto.data.chat

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ChatEntryManager {
    sealed interface ChatEntry {
        val uniqueId: String

        data class ChatRoom(override val uniqueId: String, val roomId: Long) : ChatEntry
        data class LetterBox(override val uniqueId: String, val boxId: Long) : ChatEntry
    }

    private val _chatEntryChangedFlow: MutableStateFlow<ChatEntry?> = MutableStateFlow(null)
    val chatEntryChangedFlow: StateFlow<ChatEntry?> = _chatEntryChangedFlow.asStateFlow()

    /**
     * The JvmName keeps this getter from clashing with getCurrentChatEntry on the JVM.
     */
    val currentChatEntry: ChatEntry?
        @JvmName("currentChatEntryValue") get() = chatEntryChangedFlow.value

    fun getCurrentChatEntry(): ChatEntry? = currentChatEntry

    fun onShow(chatEntry: ChatEntry) {
        _chatEntryChangedFlow.value = chatEntry
    }

    fun onHide() {
        _chatEntryChangedFlow.value = null
    }
}
