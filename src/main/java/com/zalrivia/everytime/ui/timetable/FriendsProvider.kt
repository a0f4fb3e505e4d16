/*
 * Returns a new copy of the helper's friends, so later changes to that collection do not change
 * the returned list.
 */
package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.model.FriendModel

class FriendsProvider(
    private val helper: FriendBottomSheetDrawHelper,
) : () -> List<FriendModel> {
    override fun invoke(): List<FriendModel> = helper.friends.toList()
}
