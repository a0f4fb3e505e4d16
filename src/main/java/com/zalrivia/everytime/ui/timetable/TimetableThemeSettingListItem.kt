/*
 * Defines the rows of the theme setting list as a sealed hierarchy. Each row carries the ordinal
 * of a ViewType, so an adapter can tell the row kinds apart by an Int.
 */
package com.zalrivia.everytime.ui.timetable

sealed class TimetableThemeSettingListItem(val viewType: Int) {
    data class ThemeSection(val themes: List<Theme>) : TimetableThemeSettingListItem(ViewType.THEMES.ordinal)
    object Divider : TimetableThemeSettingListItem(ViewType.MARGIN_24DP.ordinal)
    object Spacer : TimetableThemeSettingListItem(ViewType.HEADER.ordinal)
    data class Option(val type: OptionType, val title: String, var subtitle: String) : TimetableThemeSettingListItem(ViewType.OPTION.ordinal)
    object Footer : TimetableThemeSettingListItem(ViewType.FOOTER.ordinal)

    /**
     * selected is mutable and changed in place when the selection moves.
     */
    data class Theme(val position: Int, val titleRes: Int, val imageRes: Int, var selected: Boolean)

    /**
     * Rows store ordinals, so reordering these entries changes every row's viewType value.
     */
    enum class ViewType { THEMES, MARGIN_24DP, HEADER, OPTION, FOOTER }
}
