/*
 * Mirrors the view model's friend list into the bottom sheet helper while the view is at least
 * STARTED.
 */
package com.norteto.v2.ui.timetable

import androidx.lifecycle.flowWithLifecycle

import com.norteto.v2.domain.model.FavoriteFriend

import kotlinx.coroutines.flow.collectLatest

internal suspend fun TimetableFragment.observeFriends() {
    viewModel.friendList
        .flowWithLifecycle(viewLifecycleOwner.lifecycle)
        .collectLatest { updateFriendList(it) }

}

private suspend fun TimetableFragment.updateFriendList(
    favoriteFriendList: List<FavoriteFriend>
) {
    friendBottomSheetHelper.updateFriends(favoriteFriendList, null)
    friendBottomSheetHelper.friends = favoriteFriendList.toList()
}
