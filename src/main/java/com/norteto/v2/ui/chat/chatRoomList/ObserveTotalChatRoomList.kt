/*
 * While the fragment is started, submits each loaded total room list and drives the filter
 * adapter's loading flag.
 */
package com.norteto.v2.ui.chat.chatRoomList

fun ChatRoomListFragment.observeTotalChatRoomList() =
    repeatOnStarted {
        chatRoomListViewModel.totalRoomListStateFlow.collect { state ->
            when (state) {
                is TotalChatRoomState.ChatRoomListLoaded -> {
                    // A loaded list sets the flag true before submitting, Empty sets it false, and
                    // any other state leaves it as it is.
                    filterAdapter.loading = true
                    totalChatRoomAdapter.value.submitList(state.chatRooms)
                }

                is TotalChatRoomState.Empty -> {
                    filterAdapter.loading = false
                }

                else -> Unit
            }
        }
    }
