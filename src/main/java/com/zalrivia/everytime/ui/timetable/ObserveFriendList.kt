/*
 * Redraws the friend sheet with a received list and keeps a copy as friendList.
 */
package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.model.FriendModel

suspend fun TimetableFragment.onFriendListReceived(list: List<FriendModel>) {
    friendBottomSheetHelper.run {
        updateFriends(list, null)
        friendList = list.toList()
    }
}
