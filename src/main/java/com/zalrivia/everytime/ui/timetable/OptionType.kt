package com.zalrivia.everytime.ui.timetable

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import res.R

/**
 * 설정 유형
 * @param titleRes 설정의 문자열 리소스 id
 * @param arrayRes 설정의 항목 문자열 배열 리소스 id
 */
enum class OptionType(@StringRes val titleRes: Int, @ArrayRes val arrayRes: Int) {
    /**
     * Each entry pairs a title with the array of choices shown for it. Reordering entries changes
     * their ordinals.
     */
    TEXT_SIZE(R.string.setting_menu_title_textsize, R.array.setting_textsize_menu),
    CONTENTS(R.string.setting_menu_title_contents, R.array.setting_contents_menu),
    START_HOUR(R.string.setting_menu_starthour, R.array.setting_starthour_menu)
}
