/*
 * Builds a new FriendListAdapter on each call. Both its action callbacks and its friend data come
 * from the same helper.
 */
package com.zalrivia.everytime.ui.timetable

class FriendListAdapterProvider(
    private val helper: FriendBottomSheetDrawHelper,
) : () -> FriendListAdapter {
    override fun invoke(): FriendListAdapter {
        return FriendListAdapter(
            FriendBottomSheetActionListener(helper),
            FriendsProvider(helper)
        )
    }
}
