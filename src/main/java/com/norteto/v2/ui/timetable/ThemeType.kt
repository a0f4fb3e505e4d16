/*
 * Pairs each of the fourteen timetable themes, THEME0 through THEME13, with a title string
 * resource and a background drawable resource. The enum is internal, so only code in the same
 * module can use it. Declaration order fixes each theme's ordinal, so THEME0 is ordinal 0 and
 * THEME13 is ordinal 13.
 */
package com.norteto.v2.ui.timetable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norteto.R

internal enum class ThemeType(@StringRes val titleRes: Int, @DrawableRes val themeRes: Int) {
    THEME0(R.string.theme0, R.drawable.timetable_background_theme0),
    THEME1(R.string.theme1, R.drawable.timetable_background_theme1),
    THEME2(R.string.theme2, R.drawable.timetable_background_theme2),
    THEME3(R.string.theme3, R.drawable.timetable_background_theme3),
    THEME4(R.string.theme4, R.drawable.timetable_background_theme4),
    THEME5(R.string.theme5, R.drawable.timetable_background_theme5),
    THEME6(R.string.theme6, R.drawable.timetable_background_theme6),
    THEME7(R.string.theme7, R.drawable.timetable_background_theme7),
    THEME8(R.string.theme8, R.drawable.timetable_background_theme8),
    THEME9(R.string.theme9, R.drawable.timetable_background_theme9),
    THEME10(R.string.theme10, R.drawable.timetable_background_theme10),
    THEME11(R.string.theme11, R.drawable.timetable_background_theme11),
    THEME12(R.string.theme12, R.drawable.timetable_background_theme12),
    THEME13(R.string.theme13, R.drawable.timetable_background_theme13)
}
