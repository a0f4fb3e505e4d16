/*
 * Gathers ad calls across three services behind one class. adFillKeyword, adLoaded, adPlayed and
 * getSearchAdInfo go to the xml service inside setResult and return a Result; the other three
 * return the payload directly, so anything their service call throws reaches the caller.
 */
package com.norteto.v2.data.repository

import com.norteto.shared.data.Result
import com.norteto.shared.data.setResult
import com.norteto.shared.data.response.ValueResponse
import com.norteto.v2.data.model.CommunityBoardAd
import com.norteto.v2.data.model.KeywordAdInfo
import com.norteto.v2.data.model.NaverKeywordAdResult
import com.norteto.v2.data.model.SearchAd
import com.norteto.v2.data.request.GetCommunityBoardAdRequest
import com.norteto.v2.data.request.GetKeywordAdInfoRequest
import com.norteto.v2.data.service.AdService
import com.norteto.v2.data.service.NaverKeywordAdService
import com.norteto.v2.data.service.XmlAdService

class AdRepository(private val adService: AdService, private val xmlAdService: XmlAdService, private val naverKeywordAdService: NaverKeywordAdService) {

    /**
     * The two counts travel as strings, so 3 is sent as "3".
     */
    suspend fun adFillKeyword(keyword: String, request: Int, response: Int): Result<ValueResponse> = setResult {
        xmlAdService.adFillKeyword(keyword, request.toString(), response.toString())
    }

    suspend fun adLoaded(position: String, identifier: String): Result<ValueResponse> = setResult {
        xmlAdService.adLoaded(position, identifier)
    }

    suspend fun adPlayed(position: String, identifier: String): Result<ValueResponse> = setResult {
        xmlAdService.adPlayed(position, identifier)
    }

    /**
     * Wraps position in a request object and unwraps the response's result field; getKeywordAdInfo
     * does the same with keyword added.
     */
    suspend fun getCommunityBoardAd(position: String): CommunityBoardAd = adService.getCommunityBoardAd(GetCommunityBoardAdRequest(position)).result

    suspend fun getKeywordAdInfo(keyword: String, position: String): KeywordAdInfo = adService.getKeywordAdInfo(GetKeywordAdInfoRequest(keyword, position)).result

    /**
     * Every argument passes straight to naverKeywordAdService with no wrapping.
     */
    suspend fun getNaverKeywordAd(requestId: String, channel: String, pageSize: Int, query: String): NaverKeywordAdResult = naverKeywordAdService.getAds(requestId, channel, pageSize, query)

    suspend fun getSearchAdInfo(): Result<SearchAd> = setResult {
        xmlAdService.getSearchAdInfo()
    }
}
