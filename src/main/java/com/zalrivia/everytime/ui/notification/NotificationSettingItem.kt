package com.zalrivia.everytime.ui.notification

/**
 * type is a ViewType ordinal. DividerItem is a single instance using the FOOTER ordinal, so
 * every divider is equal.
 */
sealed class NotificationSettingItem(val type: Int) {
    data class HeaderItem(val title: String, val subtitle: String, val example: String?)
        : NotificationSettingItem(ViewType.HEADER.ordinal)

    /** A row with a label and its current value; a tap changes the setting under key. */
    sealed class BodyItem : NotificationSettingItem(ViewType.BODY.ordinal) {
        abstract val label: String
        abstract val key: String
        abstract val value: String
    }

    data class ToggleItem(override val label: String, override val key: String, override val value: String)
        : BodyItem()

    object DividerItem : NotificationSettingItem(ViewType.FOOTER.ordinal)
    enum class ViewType { HEADER, BODY, FOOTER }
}
