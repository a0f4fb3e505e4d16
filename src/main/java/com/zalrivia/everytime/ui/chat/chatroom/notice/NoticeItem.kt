/*
 * Represents one notice either as shown, with its text and collapse, read and animation flags, or
 * as gone, keeping only seq.
 */
package com.zalrivia.everytime.ui.chat.chatroom.notice

sealed interface NoticeItem {

    val seq: Int

    data class VisibleItem(
        override val seq: Int,
        val text: String,
        val isCollapsed: Boolean,
        val isRead: Boolean,
        val withAnimation: Boolean,
    ) : NoticeItem

    data class GoneItem(override val seq: Int) : NoticeItem
}
