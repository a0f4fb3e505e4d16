/*
 * Reacts to chat room list scrolling: it shows the toolbar elevation view once the list can scroll
 * up and keeps the header filter list aligned with the filter row inside the list. It shows that
 * header only after the row scrolls past, and starts loading more total rooms near the end.
 * Adapters and the view model are read from the fragment.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.viewModelScope
import databinding.FragmentChatRoomListBinding
import kotlinx.coroutines.launch

class ChatRoomListScrollListener(
    private val binding: FragmentChatRoomListBinding,
    private val layoutManager: LinearLayoutManager?,
    private val fragment: ChatRoomListFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        binding.vToolbarElevation.visibility = if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE
        if (layoutManager != null) {
            val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
            // Keep the header filter list and the in-list filter row at the same scroll position
            (recyclerView.findViewHolderForAdapterPosition(firstItemPosition) as? ChatRoomListAdapter.ChatRoomFilterViewHolder)
                ?.let { holder ->
                    val source = binding.filterHeader.filterList.layoutManager
                    val target = holder.binding.filterList.layoutManager
                    // Scrolling up copies the header's scroll state into the in-list row; any
                    // other scroll copies the row's state back to the header.
                    if (dy < 0) {
                        val state = source?.onSaveInstanceState()
                        target?.onRestoreInstanceState(state)
                    } else source?.onRestoreInstanceState(target?.onSaveInstanceState())
                }
            val filterHolderPosition =
                fragment.myChatRoomAdapter.filterHolderPosition
                    ?: return
            // Example: with the filter row at 3, first visible items 0 to 3 hide the header, and 4
            // or later shows it.
            binding.groupFilterHeader.visibility =
                if (firstItemPosition <= filterHolderPosition.first) View.INVISIBLE else View.VISIBLE
            // Example: with 100 items in the concat adapter, loading starts once the last visible
            // position is 76 or more.
            val lastItemPosition = layoutManager.findLastVisibleItemPosition()
            // Load more once the loading row is within 25 items of the visible end
            if (fragment.totalChatRoomAdapter.currentList.lastOrNull() is ChatRoomListItem.TotalChatRoomListItem.LoadingItem && fragment.concatAdapter.itemCount - 25 < lastItemPosition) with(
                fragment.chatRoomListViewModel
            ) {
                // Setting the flag before launching keeps further scroll events from starting a
                // second load.
                if (!initialized) {
                    initialized = true
                    viewModelScope.launch { loadMoreTotalChatRoom() }
                }
            }
        }
    }
}
