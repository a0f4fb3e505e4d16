/*
 * Home screen lookups that return their models directly.
 */
package com.norteto.v2.data.service

import com.norteto.v2.data.model.Channel
import com.norteto.v2.data.model.Home
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface HomeService {
    /**
     * Retrofit substitutes channelName into the {name} path segment, URL-encoding it first.
     */
    @POST("/find/community/channel/{name}")
    suspend fun getChannel(
        @Path("name") channelName: String
    ): Channel

    @FormUrlEncoded
    @POST("/find/community/app")
    suspend fun getHome(
        @Field("advertising_id") adId: String
    ): Home
}
