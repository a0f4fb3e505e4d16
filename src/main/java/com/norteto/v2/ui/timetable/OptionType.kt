/*
 * Lists the timetable option settings, pairing each one's title string resource with an array
 * resource.
 */
package com.norteto.v2.ui.timetable

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import com.norteto.R

enum class OptionType(@StringRes val titleRes: Int, @ArrayRes val arrayRes: Int) {
    TEXT_SIZE(R.string.text_size, R.array.text_size_list),
    CONTENTS(R.string.text_contents, R.array.text_contents_list),
    START_HOUR(R.string.timetable_start_hour, R.array.timetable_start_hour_list)
}
