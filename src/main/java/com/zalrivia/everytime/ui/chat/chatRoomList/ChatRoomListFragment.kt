package com.zalrivia.everytime.ui.chat.chatRoomList

import android.view.View
import com.zalrivia.everytime.ui.chat.ChatTab
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChatRoomListFragment :
    BaseFragment<FragmentChatRoomListBinding>(FragmentChatRoomListBinding::bind) {

    /**
     * Each launch collects one flow in its own coroutine, so a collector that never completes does
     * not hold up the others.
     */
    private fun CoroutineScope.initObserver() {

        launch {
            observeFirstState()
        }

        launch {
            chatRoomListViewModel._searchResultStateFlow.collect { state ->
                val isHeaderVisible = binding.groupFilterHeader.visibility == View.VISIBLE
                filterAdapter.submitListWithTag(state, isHeaderVisible)
            }
        }

        launch {
            chatRoomListViewModel.myRoomListStateFlow.collect { state ->
                when (state) {
                    is MyChatRoomListState.Success -> {
                        myChatRoomAdapter.submitList(state.items)
                    }

                    is MyChatRoomListState.Empty -> {
                        // The empty state leaves the list as it is
                    }
                }

            }
        }

        launch {
            chatRoomListViewModel.totalRoomListStateFlow.collect { state ->

                when (state) {
                    is TotalChatRoomListState.Success -> {
                        // Filtering is enabled only while the total room list has items, and an
                        // Empty state disables it again.
                        filterAdapter._filterEnabled = true
                        totalChatRoomAdapter.submitList(state.items)
                    }

                    is TotalChatRoomListState.Empty -> {
                        filterAdapter._filterEnabled = false
                    }
                }
            }

        }

        launch {
            chatRoomListViewModel.filterStateFlow.collect { state ->
                if (binding.groupFilterHeader.visibility == View.VISIBLE && state.index == 0) {
                    val info = myChatRoomAdapter.filterHolderPosition
                    info?.let { info ->
                        val index = info.first
                        val holder = info.second
                        // The post queues the scroll on the holder's view until the current
                        // message finishes, while the list scroll below runs right away.
                        holder.itemView.post(scrollFilterHolderIntoView(holder))
                        binding.rvMyChatRoomList.scrollToPosition(index - 1)
                    }
                }

                filterAdapter.setChipTint(
                    binding.filterHeader.tvJoinable,
                    state.isJoinableOnly
                )
            }
        }

        launch {
            chatTabEventViewModel.selectedTabs.collect {
                if (it == ChatTab.GROUP_CHAT) {
                    // The list reloads, with initStart false, every time the group chat tab is
                    // emitted as selected.
                    initChatRoomList(initStart = false)
                }
            }
        }
    }

}
