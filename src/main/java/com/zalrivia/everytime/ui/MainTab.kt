/*
 * Lists the main tabs, each pairing an active-state drawable with a string label.
 */
package com.zalrivia.everytime.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.res2.R

/**
 * entries and ordinal follow declaration order, so reordering the constants changes any index
 * taken from them.
 */
enum class MainTab(@DrawableRes val icon: Int, @StringRes val label: Int) {
    HOME(
        icon = R.drawable.icn_tab_home_active,
        label = R.string.home
    ),
    TIMETABLE(
        icon = R.drawable.icn_tab_timetable_active,
        label = R.string.timetable
    ),
    BOARD(
        icon = R.drawable.icn_tab_board_active,
        label = R.string.board
    ),
    CHAT(
        icon = R.drawable.icn_tab_chat_active,
        label = R.string.chat
    ),
    CAMPUSPICK(
        icon = R.drawable.icn_tab_campuspick_active,
        label = R.string.campuspick
    );

}
