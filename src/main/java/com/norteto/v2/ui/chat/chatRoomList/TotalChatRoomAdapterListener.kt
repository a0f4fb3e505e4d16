/*
 * Handles room-list clicks: tapping a room opens its info screen through the fragment's result
 * launcher, and the create row shows the create-room dialog in the fragment's child manager.
 */
package com.norteto.v2.ui.chat.chatRoomList

import com.norteto.v2.ui.chat.chatRoomCreate.ChatRoomCreateDialog
import com.norteto.v2.ui.chat.chatRoomInfo.ChatRoomInfoActivity

internal class TotalChatRoomAdapterListener(
    private val fragment: ChatRoomListFragment
) : TotalChatRoomAdapter.ChatRoomClickListener {
    override fun onRoomClick(id: Long) {
        // A null context drops the tap.
        val intent = fragment.context?.let { ChatRoomInfoActivity.createIntent(it, id, null) } ?: return
        fragment.chatRoomResultLauncher.launch(intent)
    }

    override fun onCreateClick() {
        val dialog = ChatRoomCreateDialog()
        dialog.show(fragment.childFragmentManager, null)
    }
}
