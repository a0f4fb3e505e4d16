/*
 * Lists the two chat tabs, pairing each with a lambda that builds its fragment.
 */
package com.zalrivia.everytime.ui.chat

import androidx.fragment.app.Fragment
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListFragment
import com.zalrivia.everytime.ui.chat.letterboxlist.LetterBoxListFragment

/**
 * Each call to getFragment creates a new fragment instance.
 */
enum class ChatTab(val getFragment: () -> Fragment) {
    GROUP_CHAT({ ChatRoomListFragment() }),
    LETTER_BOX({ LetterBoxListFragment() }),
}
