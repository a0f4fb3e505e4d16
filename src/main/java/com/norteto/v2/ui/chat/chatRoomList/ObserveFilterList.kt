/*
 * While the fragment is started, hands each filter-list emission to a collector built for this
 * fragment.
 */
package com.norteto.v2.ui.chat.chatRoomList

fun ChatRoomListFragment.observeFilterList() =
    repeatOnStarted {
        chatRoomListViewModel.filterListFlow.collect(
            filterListCollector(chatRoomListFragment = this@observeFilterList)
        )
    }
