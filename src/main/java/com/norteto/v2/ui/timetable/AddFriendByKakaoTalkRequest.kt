/*
 * Fetches an invitation token and sends it with a message naming the current user, then refreshes
 * the timetable with updateAll false. A failure only shows a connection error.
 */
package com.norteto.v2.ui.timetable

import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.util.KakaoUtils
import com.norteto.v2.util.MessageUtils

internal suspend fun addFriendByKakaoTalkRequest(fragment: TimetableFragment) {
    val result = fragment.friendRepository.getFriendInvitationToken()
    result.handle(
        onSuccess = { tokenResponse ->
            val message = fragment.resources.getString(
                R.string.kakao_invitation_message,
                fragment.userRepository.getUser()?.realnameProfile?.name,
                fragment.userRepository.getUser()?.realnameProfile?.name
            )
            KakaoUtils.sendInvitation(
                fragment.binding.root,
                tokenResponse.token,
                message
            )
            fragment.refreshTimetable(
                updateAll = false
            )
        },
        onError = {
            MessageUtils.showMessage(fragment.binding.root, R.string.error_connect, false)
        }
    )
}
