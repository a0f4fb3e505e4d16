/*
 * While the fragment is started, each loaded room list from the view model is submitted to the
 * my-rooms adapter; any other state changes nothing.
 */
package com.norteto.v2.ui.chat.chatRoomList

fun ChatRoomListFragment.observeMyChatRoomList() =
    repeatOnStarted {
        chatRoomListViewModel.myRoomListStateFlow.collect { state ->
            when (state) {
                is MyChatRoomState.MyChatRoomListModel ->
                    myChatroomAdapter.value.submitList(state.chatRooms)

                is MyChatRoomState.Empty -> Unit

                else -> Unit
            }
        }
    }
