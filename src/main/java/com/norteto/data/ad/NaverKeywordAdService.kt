/*
 * Declares one GET search call that sends its four arguments as URL query parameters and maps the
 * body straight to NaverKeywordAdResult.
 */
package com.norteto.data.ad

import retrofit2.http.GET
import retrofit2.http.Query

import com.norteto.data.ad.model.NaverKeywordAdResult

interface NaverKeywordAdService {

    @GET("/api/v2/ads/search")
    suspend fun getAds(
        @Query("requestId") requestId: String,
        @Query("channel") channel: String,
        @Query("pageSize") pageSize: Int,
        @Query("query") query: String,
    ): NaverKeywordAdResult
}
