/*
 * Fetches a friend invitation token from the fragment's friend repository and passes the response
 * to the KakaoTalk result and error handlers.
 */
package com.zalrivia.everytime.ui.timetable

import com.norteto.data.core.handle

/**
 * 친구 신청 요청
 */
internal class AddFriendByKakaoTalkRequest(
    private val fragment: TimetableFragment
) {

    suspend operator fun invoke() {
        val result = fragment.friendRepository.getFriendInvitationToken()
        result.handle(
            AddFriendByKakaoTalkResultHandler(fragment)::invoke,
            AddFriendByKakaoTalkErrorHandler(fragment)::invoke
        )
    }
}
