/*
 * Lists, reads and removes notifications by form post, with a separate remove and read pair for ad
 * notifications, plus a generic post to any URL.
 */
package com.zalrivia.everytime.data.service

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

import com.norteto.data.core.response.ValueResponse
import com.zalrivia.everytime.data.model.NotificationListResponse

interface XmlNotificationService {

    /**
     * Posts the map as form fields to url, which Retrofit resolves against the base URL unless it
     * is absolute. A null key or value in the map makes Retrofit throw before the request is sent.
     */
    @FormUrlEncoded
    @POST
    suspend fun customNotificationRequest(
        @Url url: String,
        @FieldMap bodyParam: Map<String, String>
    ): ValueResponse


    /**
     * beforeId is omitted when null; limitNum goes as text.
     */
    @FormUrlEncoded
    @POST("/find/notification/list")
    suspend fun findNotificationList(
        @Field("beforeId") beforeId: String?,
        @Field("limitNum") limitNum: String
    ): NotificationListResponse

    @FormUrlEncoded
    @POST("/remove/notification")
    suspend fun removeNotification(
        @Field("id") notificationId: String
    ): ValueResponse

    /**
     * Ad notifications have their own remove and read paths but use the same id field as plain
     * notifications.
     */
    @FormUrlEncoded
    @POST("/remove/notification/ad")
    suspend fun removeNotificationAd(
        @Field("id") notificationAdId: String
    ): ValueResponse

    /**
     * 광고 푸시 알림 읽었을 때
     */
    @FormUrlEncoded
    @POST("/update/notification/ad/read")
    suspend fun updateNotificationAdRead(
        @Field("id") notificationAdId: String
    ): ValueResponse


    /**
     * 알림 읽었을 때
     */
    @FormUrlEncoded
    @POST("/update/notification/read")
    suspend fun updateNotificationRead(
        @Field("id") notificationId: String
    ): ValueResponse
}
