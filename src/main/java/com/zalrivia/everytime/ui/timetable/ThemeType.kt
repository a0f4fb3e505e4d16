/*
 * Pairs each timetable theme with a string resource for its title and a drawable resource for its
 * preview image, so a theme choice can be shown by name and picture. Entries are declared in
 * suffix order, so each entry's ordinal equals its number, from 0 to 13.
 */
package com.zalrivia.everytime.ui.timetable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import res.R

/**
 * Both values are resource IDs from res.R, and the annotations let lint flag an argument of the
 * wrong resource kind.
 */
enum class ThemeType(@StringRes val titleRes: Int, @DrawableRes val themeRes: Int) {
    /**
     * Inserting or reordering entries shifts the ordinals and the order of values().
     */
    THEME0(
        R.string.timetable_theme_default,
        R.drawable.icn_e_theme_preview0
    ),
    THEME1(
        R.string.timetable_theme_pastel,
        R.drawable.icn_e_theme_preview1
    ),
    THEME2(
        R.string.timetable_theme_cotton_candy,
        R.drawable.icn_e_theme_preview2
    ),
    THEME3(
        R.string.timetable_theme_cherry_blossom,
        R.drawable.icn_e_theme_preview3
    ),
    THEME4(
        R.string.timetable_theme_spaceship,
        R.drawable.icn_e_theme_preview4
    ),
    THEME5(
        R.string.timetable_theme_deep_waters,
        R.drawable.icn_e_theme_preview5
    ),
    THEME6(
        R.string.timetable_theme_cider,
        R.drawable.icn_e_theme_preview6
    ),
    THEME7(
        R.string.timetable_theme_pink,
        R.drawable.icn_e_theme_preview7
    ),
    THEME8(
        R.string.timetable_theme_candy,
        R.drawable.icn_e_theme_preview8
    ),
    THEME9(
        R.string.timetable_theme_balloon,
        R.drawable.icn_e_theme_preview9
    ),
    THEME10(
        R.string.timetable_theme_crayon,
        R.drawable.icn_e_theme_preview10
    ),
    THEME11(
        R.string.timetable_theme_fall,
        R.drawable.icn_e_theme_preview11
    ),
    THEME12(
        R.string.timetable_theme_mint,
        R.drawable.icn_e_theme_preview12
    ),
    /**
     * Last entry, so values() ends here with thirteen as the highest ordinal.
     */
    THEME13(
        R.string.timetable_theme_forest,
        R.drawable.icn_e_theme_preview13
    )
}
