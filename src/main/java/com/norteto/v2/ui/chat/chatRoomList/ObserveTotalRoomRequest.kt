package com.norteto.v2.ui.chat.chatRoomList

import android.view.View

fun ChatRoomListFragment.observeTotalRoomRequest() =
    repeatOnStarted {
        chatRoomListViewModel.totalRoomRequestFlow.collect {
            // On the first page, scroll back to the item that is waiting for a header scroll
            if (binding.groupFilterHeader.visibility == View.VISIBLE && it.offset == 0) {
                myChatroomAdapter.value.pendingScroll?.let { (index, viewHolder) ->

                    viewHolder.itemView.post(HeaderScrollRunnable(viewHolder, this@observeTotalRoomRequest))

                    // Targets the row just above the pending item.
                    binding.recyclerView.scrollToPosition(index - 1)
                }
            }

            // Runs for every request, not just the first page, so the joinable label follows
            // isJoinableOnly.
            FilterAdapter.setJoinableText(binding.filterHeader.tvJoinable, it.isJoinableOnly)
        }
    }
