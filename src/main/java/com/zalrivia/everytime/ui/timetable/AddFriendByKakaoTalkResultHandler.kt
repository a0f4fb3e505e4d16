/*
 * Builds an invitation message from the user's real name, shares it with the token through
 * KakaoLinkUtils, then refreshes the timetable.
 */
package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.data.model.TokenResponse
import com.zalrivia.everytime.util.KakaoLinkUtils
import app.res2.StringResources

/**
 * 카카오톡 친구 초대 결과에 대한 처리 핸들러
 */
internal class AddFriendByKakaoTalkResultHandler(
    private val fragment: TimetableFragment
) {
    suspend operator fun invoke(response: TokenResponse) {
        // The same name fills both format arguments, and it is null when there is no user or no
        // real-name profile.
        val message = fragment.resources.getString(
            StringResources.kakaotalk_invitation_message,
            fragment.userRepository.getUser()?.realnameProfile?.name,
            fragment.userRepository.getUser()?.realnameProfile?.name
        )
        KakaoLinkUtils.inviteFriends(fragment.binding.root, response.token, message)
        fragment.refreshTimetable(false)
    }
}
