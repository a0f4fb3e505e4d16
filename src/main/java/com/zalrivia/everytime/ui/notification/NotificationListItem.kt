/*
 * Models the rows of the notification list as a sealed hierarchy of server notifications, ad
 * notifications and a load-more row, and each row reports its ViewType as its item type. A server
 * notification's action becomes a NotificationAction by matching its type string against the
 * ActionType names. Read state changes only through markAsRead, which returns a copy. Icons come
 * from the shared companion list by a 1-based index.
 */
package com.zalrivia.everytime.ui.notification

import com.norteto.data.core.model.SignedUrl
import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.model.NotificationListResponse
import com.zalrivia.shared.ui.recyclerview.TypedListItem

/**
 * A row of the notification list. The item type is a ViewType, so reordering that enum changes
 * every item's view type.
 */
sealed class NotificationListItem(val viewType: ViewType) : TypedListItem {
    /**
     * The enum constant itself is the item type, so every row built with the same ViewType reports
     * the same type.
     */
    override fun getItemType(): Enum<*> = viewType

    /** What notification and ad rows share: an id, the read flag and the creation time. */
    sealed class NotificationListItemBase(viewType: ViewType) : NotificationListItem(viewType) {
        abstract val id: Long
        abstract val isRead: Boolean
        abstract val createdAt: String

        /** The same row marked as read. */
        abstract fun markAsRead(): NotificationListItemBase
    }

    /**
     * A server notification row; both buttons default to null when the constructor omits them.
     */
    data class NotificationItem(
        override val id: Long,
        val title: String,
        val text: String,
        override val isRead: Boolean,
        override val createdAt: String,
        val iconType: Int,
        val action: NotificationAction,
        val activeButton: NotificationButtons.ActiveButtonItem? = null,
        val normalButton: NotificationButtons.NormalButtonItem? = null,
    ) : NotificationListItemBase(ViewType.NOTIFICATION) {
        val body: String get() = text

        // iconType is 1-based: 1 gives ic_noti_1 and 6 gives ic_noti_6; other values get the first.
        val icon: Int get() = iconResIds.getOrElse(iconType - 1) { iconResIds[0] }

        /**
         * copy keeps every other field and leaves this instance unchanged, so a caller must put
         * the returned row into the list in place of the old one.
         */
        override fun markAsRead() = copy(isRead = true)

        sealed class NotificationButtons {
            abstract val action: NotificationAction
            abstract val buttonText: String
            val label: String get() = buttonText

            data class ActiveButtonItem(override val action: NotificationAction, override val buttonText: String) : NotificationButtons()
            data class NormalButtonItem(override val action: NotificationAction, override val buttonText: String) : NotificationButtons()
        }

        /** What a tap on the row or one of its buttons does, read from the server's action. */
        sealed class NotificationAction {
            data class OpenBoard(val boardId: Long) : NotificationAction()
            data class OpenArticle(val articleId: Long, val commentId: Long?) : NotificationAction()
            data class OpenNotificationDetail(val title: String, val text: String, val detailText: String?, val fullTime: String?) : NotificationAction()
            data class OpenUrl(val url: String, val inApp: Boolean) : NotificationAction()
            data class OpenUniv(val redirectPath: String?) : NotificationAction()
            data class CustomAction(val endpoint: String, val httpMethod: String) : NotificationAction()
            object GoHome : NotificationAction()
            object GoTimetable : NotificationAction()
            object GoTimetableRefresh : NotificationAction()
            /** "none": the row itself does nothing (its active button may). */
            object HiddenAction : NotificationAction()
            object Unused : NotificationAction()

            companion object {
                /**
                 * A null action gives a null type, which matches no name and falls to Unused, as
                 * does any type string not spelled exactly like an ActionType name. ARTICLE keeps
                 * commentId only when it is above zero, so a commentId of 0 yields
                 * OpenArticle(articleId, null). URL and API turn a missing url into an empty
                 * string, and API passes the action's body as httpMethod. FRIEND maps to
                 * GoTimetableRefresh, and DETAIL takes its title and texts from the item rather
                 * than the action.
                 */
                fun from(action: NotificationListResponse.NotificationItem.Action?, item: NotificationListResponse.NotificationItem): NotificationAction =
                    when (action?.type) {
                        ActionType.BOARD.typeName -> OpenBoard(action.boardId)
                        ActionType.ARTICLE.typeName -> OpenArticle(action.articleId, action.commentId.takeIf { it > 0 })
                        ActionType.DETAIL.typeName -> OpenNotificationDetail(item.title, item.text, item.detailtext, item.fullTime)
                        ActionType.URL.typeName -> OpenUrl(action.url ?: "", action.isBrowser)
                        ActionType.UNIV100.typeName -> OpenUniv(action.redirect)
                        ActionType.API.typeName -> CustomAction(action.url ?: "", action.body ?: "")
                        ActionType.HOME.typeName -> GoHome
                        ActionType.TIMETABLE.typeName -> GoTimetable
                        ActionType.FRIEND.typeName -> GoTimetableRefresh
                        ActionType.NONE.typeName -> HiddenAction
                        else -> Unused
                    }
            }
        }
    }

    data class AdNotificationItem(
        override val id: Long,
        val title: String,
        val text: String,
        override val isRead: Boolean,
        override val createdAt: String,
        val caption: String?,
        val badgeText: String?,
        val buttonText: String?,
        val iconUrl: String?,
        val adIdentifier: String,
        val url: SignedUrl,
        val isBrowser: Boolean,
        val appSchemeUrl: String?,
        val intentPackageName: String?,
        val intentUrl: String?,
    ) : NotificationListItemBase(ViewType.AD_NOTIFICATION) {
        /**
         * These getters only rename fields: host returns intentPackageName and description returns
         * buttonText, so both names read the same value.
         */
        val body: String get() = text
        val subtitle: String? get() = badgeText
        val description: String? get() = buttonText
        val link: SignedUrl get() = url
        val scheme: String? get() = appSchemeUrl
        val host: String? get() = intentPackageName
        val openInBrowser: Boolean get() = isBrowser

        /**
         * Like NotificationItem.markAsRead, returns a copy with only isRead changed.
         */
        override fun markAsRead() = copy(isRead = true)
    }

    /** The row at the end of a page that loads the notifications before [lastId]. */
    data class LoadMoreItem(val lastId: Long) : NotificationListItem(ViewType.LOADING) {
        /**
         * Includes lastId so rows for different pages get distinct keys: lastId 42 gives
         * "load_more_42", while two rows with the same lastId share a key.
         */
        fun key(): Any = "load_more_$lastId"
    }

    enum class ViewType {
        AD_NOTIFICATION, NOTIFICATION, LOADING
    }

    /**
     * from compares these names with the server's type by exact string equality, so a type of
     * "Board" maps to Unused.
     */
    enum class ActionType(val typeName: String) {
        API("api"), NONE("none"), BOARD("board"), ARTICLE("article"), FRIEND("friend"),
        DETAIL("detail"), URL("url"), UNIV100("univ100"), HOME("home"), TIMETABLE("timetable")
    }

    companion object {
        /**
         * Order matters: index i holds the icon for iconType i + 1, so inserting an entry shifts
         * every later type's icon.
         */
        val iconResIds = listOf(
            R.drawable.ic_noti_1, R.drawable.ic_noti_2, R.drawable.ic_noti_3,
            R.drawable.ic_noti_4, R.drawable.ic_noti_5, R.drawable.ic_noti_6
        )
    }
}
