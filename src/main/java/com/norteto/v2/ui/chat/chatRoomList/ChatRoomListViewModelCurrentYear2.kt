/*
 * Reads the current year by formatting the present date with the pattern yyyy and parsing the
 * result as an Int.
 */
package com.norteto.v2.ui.chat.chatRoomList

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun currentYear2(): Int {
        val dateFormat = SimpleDateFormat("yyyy", Locale.getDefault())
        return dateFormat.format(Date()).toInt()
    }
