package com.zalrivia.everytime.ui.chat.blockedletterbox

/**
 * Rows of the blocked letter box list (written from its callers: BlockedLetterBoxListViewModel
 * builds them, BlockedLetterBoxListScreen shows them).
 */
sealed class BlockedLetterBoxListItem(val viewType: ViewType) {

    /** A blocked box. */
    data class Content(
        val key: Long,
        val imageUrl: String,
        val name: String,
        val lastMessage: String,
        val isBookstore: Boolean,
    ) : BlockedLetterBoxListItem(ViewType.CONTENT) {
        val info: Info get() = Info(profile = imageUrl, title = name, lastMessage = lastMessage, isBookstore = isBookstore)
    }

    /** Paging cursor after a full page: the last box's updatedAt. */
    data class LoadMore(val lastUpdatedAt: String) : BlockedLetterBoxListItem(ViewType.LOAD_MORE)

    data class Info(
        val profile: String,
        val title: String,
        val lastMessage: String,
        val isBookstore: Boolean,
    )

    enum class ViewType { CONTENT, LOAD_MORE }
}
