/*
 * Scroll requests for the message list: fixed targets as singleton objects, and index-based
 * targets as data classes.
 */
package com.zalrivia.everytime.ui.chat.message

sealed interface ScrollCommand {
    object ScrollToTop : ScrollCommand
    object ScrollToBottom : ScrollCommand
    object ScrollToLatest : ScrollCommand
    object ScrollToUnread : ScrollCommand
    data class Position(val position: Int) : ScrollCommand
    data class Focus(val position: Int, val needToScroll: Boolean) : ScrollCommand
}
