package com.norteto.v2.ui.timetable

/**
 * viewType is a ViewType ordinal, so reordering the enum changes every item's view type.
 */
sealed class TimetableThemeSettingListItem(val viewType: Int) {
    data class Themes(val themes: List<Theme>) : TimetableThemeSettingListItem(ViewType.THEMES.ordinal)
    object Margin24dp : TimetableThemeSettingListItem(ViewType.MARGIN_24DP.ordinal)
    object Header : TimetableThemeSettingListItem(ViewType.HEADER.ordinal)
    data class Option(val type: OptionType, val title: String, var selectedValue: String) : TimetableThemeSettingListItem(ViewType.OPTION.ordinal)
    object Footer : TimetableThemeSettingListItem(ViewType.FOOTER.ordinal)

    /**
     * isSelected is mutable and changed in place when the selection moves.
     */
    data class Theme(val id: Int, val titleRes: Int, val themeRes: Int, var isSelected: Boolean)

    enum class ViewType { THEMES, MARGIN_24DP, HEADER, OPTION, FOOTER }
}
