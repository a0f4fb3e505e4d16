package com.zalrivia.everytime.ui.chat.letterboxlist

import com.norteto.data.chat.model.LetterBoxType
import com.norteto.data.core.model.SignedUrl
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem

/**
 * One row of the letter box list: the ad, a letter box, the empty notice or the load-more row.
 */
sealed class LetterBoxListItem(final override val viewType: ViewType) : ViewTypeItem {

    enum class ViewType {
        COMMUNITY_BOARD_AD,
        LETTER_BOX,
        LOAD_MORE,
        EMPTY,
    }

    /** The list key of the fixed rows; letter boxes use their own key. */
    open val id: Long get() = -(viewType.ordinal + 1).toLong()

    object CommunityBoardAdItem : LetterBoxListItem(ViewType.COMMUNITY_BOARD_AD)

    object EmptyItem : LetterBoxListItem(ViewType.EMPTY)

    /** Loads the boxes updated before [updatedAt]. */
    data class LoadMoreItem(val updatedAt: String) : LetterBoxListItem(ViewType.LOAD_MORE)

    data class LetterBoxItem(
        override val id: Long,
        val name: String,
        val type: LetterBoxType,
        val imageUrl: SignedUrl?,
        val lastMessage: String,
        val lastMessageTime: String?,
        val notificationAllowed: Boolean,
        val unreadMessageCount: Int,
        val hasUnreadReply: Boolean,
    ) : LetterBoxListItem(ViewType.LETTER_BOX) {
        val key: String get() = "letterBox_$id"
        val letterBoxId: Long get() = id
        val title: String get() = name
        val profileImage: SignedUrl? get() = imageUrl
        val body: String get() = lastMessage
        val lastMessageCreatedAt: String? get() = lastMessageTime
        val unreadCount: Int get() = unreadMessageCount
        val hasReply: Boolean get() = hasUnreadReply
        /** True while notifications are on (the row shows the "off" icon when this is false). */
        val isNotificationOff: Boolean get() = notificationAllowed
    }
}
