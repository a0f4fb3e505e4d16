/*
 * Wraps each FriendService call in setResult, so callers get a Result rather than the raw
 * response. Most methods unwrap the response's numeric value field, while the invitation token is
 * returned whole. The repository keeps no state of its own.
 */
package com.norteto.v2.data.repository

import com.norteto.shared.data.Result
import com.norteto.shared.data.setResult
import com.norteto.v2.data.model.TokenResponse
import com.norteto.v2.data.service.FriendService

class FriendRepository(
    private val friendService: FriendService,
) {

    suspend fun addFriend(
        identifier: String,
    ): Result<Long> = setResult {
        friendService.addFriend(identifier = identifier).value
    }

    suspend fun requestFriend(
        keyword: String,
    ): Result<Long> = setResult {
        friendService.requestFriend(keyword = keyword).value
    }

    suspend fun getFriendInvitationToken(): Result<TokenResponse> = setResult {
        friendService.getFriendInvitationToken()
    }

    suspend fun acceptFriendInvitation(
        friendToken: String,
    ): Result<Int> = setResult {
        // The response's value is converted with toInt to fit the Result<Int> return type, unlike
        // the Long-returning calls.
        friendService.acceptFriendInvitation(token = friendToken).value.toInt()
    }

    suspend fun deleteFriend(
        identifier: String,
    ): Result<Long> = setResult {
        friendService.deleteFriend(identifier = identifier).value
    }
}
