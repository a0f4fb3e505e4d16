/*
 * Lists the actions a chat message popup can offer, pairing a label string resource with an icon
 * drawable. ChatPopupMenuItemFactory.createMenu gives each action its click behaviour.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.res2.R

internal enum class ChatPopupMenuType(
    @StringRes val title: Int,
    @DrawableRes val icon: Int
) {
    RECALL(R.string.recall, R.drawable.icn_24_recall),
    /**
     * The only type built with a submenu, which holds the abuse reasons.
     */
    REPORT(R.string.report, R.drawable.icn_24_report),

    PIN_NOTE(R.string.pin_notice, R.drawable.icn_24_notice),
    DELETE(R.string.delete, R.drawable.icn_24_delete),
    COPY(R.string.copy, R.drawable.icn_24_copy),

    REPLY(R.string.reply, R.drawable.icn_24_reply)
}
