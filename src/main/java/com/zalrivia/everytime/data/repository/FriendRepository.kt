/*
 * Wraps FriendService calls for invitations, adding, deleting and requesting friends in Result
 * values through setResult. Most calls unwrap the response's value field before returning it.
 */
package com.zalrivia.everytime.data.repository

import com.norteto.data.core.Result
import com.norteto.data.core.setResult
import com.zalrivia.everytime.data.model.TokenResponse
import com.zalrivia.everytime.data.service.FriendService

class FriendRepository(private val friendService: FriendService) {
    /**
     * Unlike the add, delete and request calls, which return value as a Long, this narrows value
     * with toInt.
     */
    suspend fun acceptFriendInvitation(friendToken: String): Result<Int> = setResult {
        friendService.acceptFriendInvitation(friendToken).value.toInt()
    }

    suspend fun addFriend(identifier: String): Result<Long> =
        setResult { friendService.addFriend(identifier).value }

    suspend fun deleteFriend(identifier: String): Result<Long> =
        setResult { friendService.deleteFriend(identifier).value }

    /**
     * The token response is returned whole, with no value unwrapping.
     */
    suspend fun getFriendInvitationToken(): Result<TokenResponse> =
        setResult { friendService.getFriendInvitationToken() }

    suspend fun requestFriend(keyword: String): Result<Long> =
        setResult { friendService.requestFriend(keyword).value }
}
