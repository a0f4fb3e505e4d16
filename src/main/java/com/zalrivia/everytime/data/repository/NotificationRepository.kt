/*
 * Wraps two notification services in suspend functions, each running its service call inside
 * setResult with the declared result type. Only the badge lookup uses notificationService. Every
 * other call goes to xmlNotificationService with numeric arguments converted to strings, and most
 * of them return the response's value field.
 */
package com.zalrivia.everytime.data.repository

import com.norteto.data.core.setResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrivia.everytime.data.model.NotificationListResponse
import com.zalrivia.everytime.data.service.NotificationService
import com.zalrivia.everytime.data.service.XmlNotificationService

class NotificationRepository (private val notificationService: NotificationService,
                              private val xmlNotificationService: XmlNotificationService) {
    suspend fun customNotificationRequest(url: String, body: String) = setResult<Long> {
        // Gson parses body as a JSON object with string keys and values. The anonymous TypeToken
        // subclass keeps the Map type arguments at runtime, and malformed JSON makes fromJson
        // throw.
        val bodyParam = Gson().fromJson<Map<String, String>>(body, object: TypeToken<Map<String, String>>(){}.type)
        xmlNotificationService.customNotificationRequest(url, bodyParam).value
    }

    suspend fun findNotificationBadge() = setResult<Int> {
        notificationService.findNotificationBadge().result.badge
    }

    suspend fun findNotificationList(beforeId: Long, limitNum: Int) = setResult<NotificationListResponse?> {
        // A beforeId of 0 or less is sent as null rather than a number; for example, 0 gives null
        // and 42 gives "42".
        val beforeIdValue = if (beforeId > 0) beforeId.toString() else null

        xmlNotificationService.findNotificationList(beforeIdValue, limitNum.toString())
    }

    suspend fun removeNotification(notificationId: Long) = setResult<Long> {
        xmlNotificationService.removeNotification(notificationId.toString()).value
    }

    suspend fun removeNotificationAd(notificationAdId: Long) = setResult<Long> {
        xmlNotificationService.removeNotificationAd(notificationAdId.toString()).value
    }

    suspend fun updateNotificationAdRead(notificationAdId: Long) = setResult<Long> {
        xmlNotificationService.updateNotificationAdRead(notificationAdId.toString()).value
    }

    suspend fun updateNotificationRead(notificationId: Long) = setResult<Long> {
        xmlNotificationService.updateNotificationRead(notificationId.toString()).value
    }
}
