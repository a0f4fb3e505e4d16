/*
 * Scrolls the filter list to its last item on the next frame after filters are added, unless the
 * added items end with a delete item.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

class PendingScrollRunnable(
    private val addedList: List<ChatRoomFilterListItem>,
    private val startIndex: Int,
    private val isInitialLoad: Boolean,
    private val filterAdapter: ChatRoomFilterAdapter
) : Runnable {

    override fun run() {
        // Exception: a non-initial batch starting at index zero with a delete item first still
        // scrolls.
        if ((addedList.firstOrNull() is ChatRoomFilterListItem.DeleteItem && startIndex == 0 && !isInitialLoad) || (addedList.isNotEmpty() && addedList.last() !is ChatRoomFilterListItem.DeleteItem)) filterAdapter.recyclerView?.post {
            filterAdapter.recyclerView?.scrollToPosition(filterAdapter.itemCount - 1)
        }
    }
}
