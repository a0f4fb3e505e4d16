/*
 * Rows of the chat settings list: either a section header holding a title string resource, or a
 * menu item whose Type supplies its title.
 */
package com.zalrivia.everytime.ui.chat.setting

import com.zalrivia.shared.ui.R

sealed class ChatSettingListItem {
    data class SectionItem(val title: Int) : ChatSettingListItem()

    data class MenuItem(val type: MenuItem.Type) : ChatSettingListItem() {
        /**
         * Each Type constant fixes the string resource id used as its row title.
         */
        enum class Type(val title: Int) {
            MANAGE_BLOCKED_LETTER_BOX(R.string.message_box_list_blocked),
            LETTER_SETTING(R.string.send_and_receive_settings),
        }
    }
}
