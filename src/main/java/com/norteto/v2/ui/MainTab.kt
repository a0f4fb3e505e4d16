/*
 * Enumerates the five main tabs, each tying a drawable resource for its icon to a string resource
 * for its label, in declaration order.
 */
package com.norteto.v2.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

enum class MainTab(@DrawableRes val icon: Int, @StringRes val label: Int) {
    HOME(R.drawable.ic_nav_home, R.string.menu_home), TIMETABLE(
        R.drawable.ic_nav_timetable, R.string.menu_name_timetable
    ),
    BOARD(R.drawable.ic_nav_board, R.string.menu_board), CHAT(
        R.drawable.ic_nav_chat, R.string.menu_chat
    ),
    CAMPUSPICK(R.drawable.ic_nav_campuspick, R.string.menu_campuspick)
}
