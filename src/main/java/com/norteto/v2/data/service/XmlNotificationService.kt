/*
 * Declares suspend calls for listing notifications, marking them read and removing them, with
 * separate calls for ad notifications. Every method but the first binds its arguments to string
 * keys with @c_2 under a fixed @o_2 path. The first instead takes its target and body from its
 * parameters at call time.
 */
package com.norteto.v2.data.service

import com.norteto.shared.data.response.ValueResponse
import com.norteto.v2.data.model.NotificationListResponse
import j8.c_2
import j8.d_2
import j8.e_2
import j8.o_2
import j8.y_2

interface XmlNotificationService {
    @e_2
    @o_2
    suspend fun customNotificationRequest(
        @y_2 url: String,
        @d_2 bodyParam: Map<String, String>
    ): ValueResponse

    /**
     * Both the paging cursor beforeId and the page size limitNum are sent as strings.
     */
    @e_2
    @o_2("/find/notification/list")
    suspend fun findNotificationList(
        @c_2("beforeId") beforeId: String,
        @c_2("limitNum") limitNum: String
    ): NotificationListResponse

    @e_2
    @o_2("/update/notification/read")
    suspend fun updateNotificationRead(
        @c_2("id") notificationId: String
    ): ValueResponse

    @e_2
    @o_2("/remove/notification")
    suspend fun removeNotification(
        @c_2("id") notificationId: String
    ): ValueResponse

    @e_2
    @o_2("/remove/notification/ad")
    suspend fun removeNotificationAd(
        @c_2("id") notificationAdId: String
    ): ValueResponse

    @e_2
    @o_2("/update/notification/ad/read")
    suspend fun updateNotificationAdRead(
        @c_2("id") notificationAdId: String
    ): ValueResponse
}
