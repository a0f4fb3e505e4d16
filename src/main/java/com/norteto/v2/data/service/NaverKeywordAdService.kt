/*
 * Fetches keyword ads with a GET whose four arguments all become URL query parameters; pageSize is
 * an Int and is written as its decimal text.
 */
package com.norteto.v2.data.service

import com.norteto.v2.data.model.NaverKeywordAdResult
import retrofit2.http.GET
import retrofit2.http.Query

interface NaverKeywordAdService {

    @GET("/api/v2/ads/search")
    suspend fun getAds(
        @Query("requestId") requestId: String,
        @Query("channel") channel: String,
        @Query("pageSize") pageSize: Int,
        @Query("query") query: String
    ): NaverKeywordAdResult
}
