/*
 * Two Retrofit ad lookups, each POSTing a request object that the configured converter serializes
 * as the body and receiving its payload wrapped in BaseResponse; both suspend, so callers invoke
 * them from a coroutine.
 */
package com.norteto.v2.data.service

import com.norteto.shared.data.response.BaseResponse
import com.norteto.v2.data.model.CommunityBoardAd
import com.norteto.v2.data.model.KeywordAdInfo
import com.norteto.v2.data.request.GetCommunityBoardAdRequest
import com.norteto.v2.data.request.GetKeywordAdInfoRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface AdService {
    @POST("/v2/find/ad/communityboard")
    suspend fun getCommunityBoardAd(@Body request: GetCommunityBoardAdRequest): BaseResponse<CommunityBoardAd>

    @POST("/v2/find/ad/keyword")
    suspend fun getKeywordAdInfo(@Body request: GetKeywordAdInfoRequest): BaseResponse<KeywordAdInfo>
}
