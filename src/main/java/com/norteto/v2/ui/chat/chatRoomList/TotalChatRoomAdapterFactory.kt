/*
 * Builds a new TotalChatRoomAdapter on each call, wired to a listener bound to the given fragment.
 */
package com.norteto.v2.ui.chat.chatRoomList

internal class TotalChatRoomAdapterFactory(
    private val fragment: ChatRoomListFragment
) : () -> TotalChatRoomAdapter {
    override fun invoke(): TotalChatRoomAdapter {
        return TotalChatRoomAdapter(
            listener = TotalChatRoomAdapterListener(fragment)
        )
    }
}
