/*
 * Fetches notification badge data; its path lacks a leading slash, so Retrofit appends it to the
 * base URL's path rather than resolving from the host root.
 */
package com.norteto.v2.data.service

import com.norteto.shared.data.response.BaseResponse
import com.norteto.v2.data.model.NotificationBadgeResult
import retrofit2.http.POST

interface NotificationService {
    @POST("v2/find/notification/badge")
    suspend fun findNotificationBadge(): BaseResponse<NotificationBadgeResult>
}
