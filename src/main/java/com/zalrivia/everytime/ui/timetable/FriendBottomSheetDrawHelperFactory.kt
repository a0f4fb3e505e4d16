/*
 * Builds the friend sheet helper on the fragment's friend binding and wires both callback
 * listeners to the same fragment.
 */
package com.zalrivia.everytime.ui.timetable

class FriendBottomSheetDrawHelperFactory(private val timetableFragment: TimetableFragment)
    : () -> FriendBottomSheetDrawHelper{

    override operator fun invoke(): FriendBottomSheetDrawHelper {
        return FriendBottomSheetDrawHelper(timetableFragment.binding.friendBinding,
            FriendAddTypeListener(timetableFragment), BottomSheetStateListener(timetableFragment))
    }
}
