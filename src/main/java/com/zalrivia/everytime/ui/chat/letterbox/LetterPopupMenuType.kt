/*
 * Defines the message menu actions, each pairing a title string resource with an icon drawable,
 * which createMenu reads.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import app.res2.R

enum class LetterPopupMenuType(
    val title: Int, val icon: Int
) {
    RECALL(R.string.recall, R.drawable.icn_24_recall),
    REPORT(R.string.report, R.drawable.icn_24_report),
    PIN_NOTE(R.string.pin_notice, R.drawable.icn_24_notice),
    COPY(R.string.copy, R.drawable.icn_24_copy),
    REPLY(R.string.reply, R.drawable.icn_24_reply),
}
