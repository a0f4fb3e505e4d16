/*
 * Wraps HomeService calls for a named channel and for the home screen in Result values. The home
 * request is sent together with an advertising id read from the app preferences.
 */
package com.zalrivia.everytime.data.repository

import com.norteto.data.core.Result
import com.norteto.data.core.setResult
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.Channel
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.data.service.HomeService

class HomeRepository(private val homeService: HomeService, private val appInfo: EverytimeAppInfo) {
    suspend fun getChannel(channelName: String): Result<Channel> = setResult { homeService.getChannel(channelName) }
    suspend fun getHome(): Result<Home> = setResult {
        // The id is read from preferences on every call, so a newly stored value is used on the
        // next request.
        val advertisingId = appInfo.preferences.getString("advertisingId")
        homeService.getHome(advertisingId)
    }
}
