/*
 * Lists the two setting screens the edit activity can open.
 */
package com.zalrivia.everytime.ui.chat.chatroom.setting

enum class SettingType {
    ROOM_PROFILE,
    JOIN_CONDITION
}
