/*
 * Returns the current year as an Int by formatting the present date with the pattern "yyyy" in the
 * default locale.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object CurrentYear : () -> Int {
    override fun invoke(): Int {
        val formatter = SimpleDateFormat("yyyy", Locale.getDefault())
        return formatter.format(Date()).toInt()
    }
}
