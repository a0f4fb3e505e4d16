/*
 * Builds the chat room list adapter with a listener that sends a room click to the fragment's
 * room-info launcher and a create click to the view model.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import com.zalrivia.everytime.ui.chat.chatRoomInfo.ChatRoomInfoActivity

internal class TotalChatRoomAdapterLambda(private val fragment: ChatRoomListFragment) : () -> TotalChatRoomAdapter {
    override fun invoke(): TotalChatRoomAdapter {
        return TotalChatRoomAdapter(object: TotalChatRoomAdapter.OnRoomActionListener {
            override fun onRoomClick(roomId: Long) {
                // Boxed so the room id is put as a Serializable extra
                val boxedRoomId: Long? = roomId
                // When fragment.context is null, the return inside the Intent arguments leaves
                // onRoomClick before launch runs, so nothing opens; otherwise room_code is sent as
                // an explicit null String.
                fragment.roomInfoLauncher.launch(
                    android.content.Intent(
                        fragment.context ?: return,
                        ChatRoomInfoActivity::class.java
                    ).putExtra("room_id", boxedRoomId)
                        .putExtra("room_code", null as String?)
                )
            }

            override fun onCreateClick() {
                fragment.chatRoomListViewModel.handleCreateClick()
            }

        })
    }
}
