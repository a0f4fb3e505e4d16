/*
 * Loads home and channel data from HomeService, with each call wrapped by setResult into a Result.
 * Loading home first reads a stored advertising id from the app preferences and sends it as the
 * device key.
 */
package com.norteto.v2.data.repository

import com.norteto.shared.data.Result
import com.norteto.shared.data.setResult
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.data.model.Channel
import com.norteto.v2.data.model.Home
import com.norteto.v2.data.service.HomeService

class HomeRepository(
    private val homeService: HomeService,
    private val appInfo: EverytimeAppInfo,
) {

    suspend fun getHome(): Result<Home> =
        setResult {
            // The id is read on every call and never cached here, so a newly stored id is used on
            // the next call.
            val advertisingId = appInfo.preferences.getString(
                key = "advertisingId",
            )
            homeService
                .getHome(deviceKey = advertisingId)
        }

    suspend fun getChannel(
        channelName: String,
    ): Result<Channel> =
        setResult {
            homeService
                .getChannel(channelName = channelName)
        }
}
