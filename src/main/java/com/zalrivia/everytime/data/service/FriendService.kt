/*
 * Sends friend actions as form posts that answer with ValueResponse. The exception is the
 * invitation token read, which has no fields, so it is a plain POST returning TokenResponse.
 */
package com.zalrivia.everytime.data.service

import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.POST

import com.norteto.data.core.response.ValueResponse
import com.zalrivia.everytime.data.model.TokenResponse

interface FriendService {

    /**
     * Accepts an invitation by posting its token under friendToken.
     */
    @FormUrlEncoded
    @POST("/update/friend/invitationToken/acceptance")
    suspend fun acceptFriendInvitation(@Field("friendToken") friendToken: String): ValueResponse

    /**
     * 친구요청 보냄
     */
    @FormUrlEncoded
    @POST("/save/friend/request")
    suspend fun addFriend(@Field("identifier") identifier: String): ValueResponse

    /**
     * 친구 삭제
     */
    @FormUrlEncoded
    @POST("/remove/friend")
    suspend fun deleteFriend(@Field("identifier") identifier: String): ValueResponse

    @POST("/find/friend/invitationToken")
    suspend fun getFriendInvitationToken(): TokenResponse

    /**
     * Shares /save/friend/request with addFriend but sends its payload under data instead of
     * identifier.
     */
    @FormUrlEncoded
    @POST("/save/friend/request")
    suspend fun requestFriend(
        @Field("data") data: String
    ): ValueResponse
}
