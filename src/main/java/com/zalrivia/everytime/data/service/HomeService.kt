/*
 * Loads the app's home screen and single community channels.
 */
package com.zalrivia.everytime.data.service

import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.POST
import retrofit2.http.Path

import com.zalrivia.everytime.data.model.Channel
import com.zalrivia.everytime.data.model.Home

/**
 * getChannel places the channel name in the path segment, which Retrofit URL-encodes; a null adId
 * in getHome leaves advertising_id out of the form.
 */
interface HomeService {

    /**
     * 채널 조회
     */
    @POST("/find/community/channel/{name}")
    suspend fun getChannel(@Path("name") channelName: String): Channel

    /**
     * 메인 화면 조회
     */
    @FormUrlEncoded
    @POST("/find/community/app")
    suspend fun getHome(@Field("advertising_id") adId: String?): Home
}
