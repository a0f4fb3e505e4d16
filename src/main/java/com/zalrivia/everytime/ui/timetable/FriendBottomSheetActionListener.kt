/*
 * Handles friend-list events from FriendListAdapter by passing them to the shared
 * FriendBottomSheetDrawHelper. That helper owns the listener, adapter, binding and friend list.
 */
package com.zalrivia.everytime.ui.timetable

import android.view.View
import com.zalrivia.everytime.model.FriendModel

class FriendBottomSheetActionListener(
    val helper: FriendBottomSheetDrawHelper,
) : FriendListAdapter.FriendActionListener {

    override fun onFavoriteButtonClicked(friend: FriendModel, position: Int) {
        helper.listener.updateFavoriteFriends(friend)
        helper.adapter.notifyItemChanged(position)
        // Sends the adapter's current list back through the helper, with a callback that scrolls
        // to the tapped position, so the row stays in view.
        helper.adapter.currentList.let { friends ->
            helper.updateFriendsList(friends) {
                helper.binding.rvFriendList.scrollToPosition(position)
            }
        }
    }

    override fun onSearchChanged(query: String) {
        // Nothing more for the query: onListChanged updates the empty-result label.
    }

    override fun onFriendClick(friend: FriendModel, position: Int) {
        helper.listener.openFriendTimetable(friend.friend.identifier)
    }

    override fun onListChanged(dataList: MutableList<FriendModel>) {
        // The no-result label shows only when a search empties the list while the helper still
        // holds friends. For example, 3 friends with 0 matches shows it, but 0 friends never does.
        helper.binding.tvNoSearch.visibility =
            if (dataList.isEmpty() && helper.friends.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
