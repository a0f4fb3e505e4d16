/*
 * Friend endpoints that send form-encoded fields and get back a ValueResponse, except the
 * invitation-token lookup, which posts no body and returns TokenResponse.
 */
package com.norteto.v2.data.service

import com.norteto.shared.data.response.ValueResponse
import com.norteto.v2.data.model.TokenResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FriendService {
    @FormUrlEncoded
    @POST("/update/friend/invitationToken/acceptance")
    suspend fun acceptFriendInvitation(
        @Field("friendToken") friendToken: String
    ): ValueResponse

    /**
     * addFriend and requestFriend post to the same path; this one sends the target under
     * identifier, while requestFriend sends a data field.
     */
    @FormUrlEncoded
    @POST("/save/friend/request")
    suspend fun addFriend(
        @Field("identifier") identifier: String
    ): ValueResponse

    @FormUrlEncoded
    @POST("/remove/friend")
    suspend fun deleteFriend(
        @Field("identifier") identifier: String
    ): ValueResponse

    @POST("/find/friend/invitationToken")
    suspend fun getFriendInvitationToken(): TokenResponse

    @FormUrlEncoded
    @POST("/save/friend/request")
    suspend fun requestFriend(
        @Field("data") data: String
    ): ValueResponse
}
