/*
 * Reads the notification badge through the v2 API, wrapped in BaseResponse.
 */
package com.zalrivia.everytime.data.service

import retrofit2.http.POST

import com.norteto.data.core.response.BaseResponse
import com.zalrivia.everytime.data.model.NotificationBadgeResult

interface NotificationService {

    /**
     * Without a leading slash this path resolves against the base URL's path, while the other
     * services' leading-slash paths resolve from the host root.
     */
    @POST("v2/find/notification/badge")
    suspend fun findNotificationBadge(): BaseResponse<NotificationBadgeResult>
}
