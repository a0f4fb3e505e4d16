package com.norteto.v2.ui.notification

import com.norteto.v2.R
import com.norteto.v2.data.model.NotificationListResponse

/**
 * viewType is a ViewType ordinal, so reordering that enum changes every item's view type.
 */
sealed class NotificationListItem(val viewType: Int) {
    val iconResIds = listOf(
        R.drawable.ic_noti_1, R.drawable.ic_noti_2, R.drawable.ic_noti_3,
        R.drawable.ic_noti_4, R.drawable.ic_noti_5, R.drawable.ic_noti_6
    )

    data class Notification(val id: Long, val item: NotificationListResponse.NotificationItem)
        : NotificationListItem(ViewType.NOTIFICATION.ordinal) {
        // iconType is 1-based: 1 gives ic_noti_1 and 6 gives ic_noti_6. Any value outside 1..6
        // throws at construction.
        val iconRes = iconResIds[item.iconType - 1]
    }

    enum class ViewType {
        AD_NOTIFICATION, NOTIFICATION, LOADING
    }

    data class AdNotification(val id: Long, val item: NotificationListResponse.NotificationAdItem)
        : NotificationListItem(ViewType.AD_NOTIFICATION.ordinal)

    data class Loading(val beforeId: Long)
        : NotificationListItem(ViewType.LOADING.ordinal)

    enum class ActionType(val typeName: String) {
        API("api"), NONE("none"), BOARD("board"), ARTICLE("article"), FRIEND("friend"),
        DETAIL("detail"), URL("url"), UNIV100("univ100"), HOME("home"), TIMETABLE("timetable")
    }

    enum class ButtonType(val typeName: String) {
        API("api"), NONE("none")
    }
}
