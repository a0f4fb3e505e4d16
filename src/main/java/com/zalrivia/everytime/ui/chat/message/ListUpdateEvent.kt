package com.zalrivia.everytime.ui.chat.message

/**
 * What the message list screen does after the list changed: redraw only, or redraw and scroll.
 */
sealed interface ListUpdateEvent {
    object ItemsChanged : ListUpdateEvent
    object ItemContentChanged : ListUpdateEvent
    object ScrollToTop : ListUpdateEvent
    object ScrollToBottom : ListUpdateEvent
    data class ScrollToPosition(val position: Int) : ListUpdateEvent
    data class ScrollToTarget(val position: Int, val isFetchingNext: Boolean) : ListUpdateEvent
}
