/*
 * Declares three JSON POST endpoints under /v2/find/ad. Each takes a request object as the body
 * and returns a BaseResponse wrapper, whose result AdRepository reads.
 */
package com.norteto.data.ad

import retrofit2.http.Body
import retrofit2.http.POST

import com.norteto.data.ad.model.CommunityBoardAd
import com.norteto.data.ad.model.KeywordAdInfo
import com.norteto.data.ad.model.SplashAdInfo
import com.norteto.data.ad.model.request.AdPositionRequest
import com.norteto.data.ad.model.request.GetKeywordAdInfoRequest
import com.norteto.data.ad.model.request.GetSplashAdRequest
import com.norteto.data.core.response.BaseResponse

interface AdService {

    /**
     * Because the path starts with a slash, Retrofit resolves it from the host root and ignores
     * any path in the base URL.
     */
    @POST("/v2/find/ad/splash")
    suspend fun getSplashAd(@Body request: GetSplashAdRequest): BaseResponse<SplashAdInfo>

    @POST("/v2/find/ad/communityboard")
    suspend fun getCommunityBoardAd(@Body request: AdPositionRequest): BaseResponse<CommunityBoardAd>

    @POST("/v2/find/ad/keyword")
    suspend fun getKeywordAdInfo(@Body request: GetKeywordAdInfoRequest): BaseResponse<KeywordAdInfo>
}
