/*
 * Builds the friend sheet helper on bsFriendContainer, with listeners that route its actions and
 * state changes back to this fragment.
 */
package com.norteto.v2.ui.timetable

class FriendBottomSheetHelperProvider(
    private val fragment: TimetableFragment
) : () -> FriendBottomSheetDrawHelper {

    override fun invoke(): FriendBottomSheetDrawHelper =
        FriendBottomSheetDrawHelper(
            fragment.binding.bsFriendContainer,
            FriendAddListener(fragment),
            BottomSheetStateListener(fragment),
        )
}
