/*
 * Accepts a friend invitation by token through the friend repository, then passes a success value
 * to showInvitationResult or any error to showAcceptFriendError.
 */
package com.norteto.v2.ui.timetable

import com.norteto.shared.data.handle
import databinding.FragmentTimetableBinding

internal suspend fun TimetableFragment.acceptFriendAndShowResult(token: String, b: FragmentTimetableBinding) {
    val result = friendRepository.acceptFriendInvitation(token)
    result.handle(
        onSuccess = { value ->
            showInvitationResult(this, b, value)
        },
        onError = {
            showAcceptFriendError(this, b)
        }
    )
}
