package com.norteto.v2.ui.notification

/**
 * viewType is a ViewType ordinal. DividerItem is a single instance using the FOOTER ordinal, so
 * every divider is equal.
 */
sealed class NotificationSettingItem(val viewType: Int) {
    data class Header(val title: String, val desc: String, val example: String?)
        : NotificationSettingItem(ViewType.HEADER.ordinal)

    data class Body(val title: String, val key: String, val value: String)
        : NotificationSettingItem(ViewType.BODY.ordinal)

    object DividerItem : NotificationSettingItem(ViewType.FOOTER.ordinal)
    enum class ViewType { HEADER, BODY, FOOTER }
}
