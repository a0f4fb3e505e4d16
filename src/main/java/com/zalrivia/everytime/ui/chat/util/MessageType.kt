package com.zalrivia.everytime.ui.chat.util

/**
 * Which kind of conversation a socket serves; it picks how sender profiles are read.
 */
enum class MessageType {
    CHAT_ROOM,
    LETTER_BOX,
}
