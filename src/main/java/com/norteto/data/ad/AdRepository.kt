/*
 * Wraps three Retrofit service interfaces in suspend functions, and each function returns a Result
 * built by setResult. Calls to AdService unwrap the result field of its BaseResponse. The XML and
 * keyword search services hand back their bodies directly. The class keeps no state besides the
 * injected services, so calls can be made in any order.
 */
package com.norteto.data.ad

import com.norteto.data.ad.model.CommunityBoardAd
import com.norteto.data.ad.model.KeywordAdInfo
import com.norteto.data.ad.model.NaverKeywordAdResult
import com.norteto.data.ad.model.SearchAd
import com.norteto.data.ad.model.SplashAdInfo
import com.norteto.data.ad.model.request.AdPositionRequest
import com.norteto.data.ad.model.request.GetKeywordAdInfoRequest
import com.norteto.data.ad.model.request.GetSplashAdRequest
import com.norteto.data.core.Result
import com.norteto.data.core.setResult
import com.norteto.data.core.response.ValueResponse
import kotlinx.coroutines.withTimeout

class AdRepository(
    private val adService: AdService,
    private val xmlAdService: XmlAdService,
    private val naverKeywordAdService: NaverKeywordAdService,
) {

    suspend fun getSplashAd(isDarkMode: Boolean): Result<SplashAdInfo> = setResult {
        // Gives the splash call a 1000 ms budget; past that, withTimeout cancels it and throws
        // TimeoutCancellationException inside the setResult block.
        withTimeout(1000L) {
            // The position is always the fixed literal "et_splash", while isDarkMode is passed
            // through unchanged.
            adService.getSplashAd(GetSplashAdRequest("et_splash", isDarkMode)).result
        }
    }

    // NOTE: XML response.
    suspend fun getSearchAdInfo(): Result<SearchAd> = setResult {
        xmlAdService.getSearchAdInfo()
    }

    suspend fun getNaverKeywordAd(
        requestId: String,
        channel: String,
        pageSize: Int,
        query: String,
    ): Result<NaverKeywordAdResult> = setResult {
        naverKeywordAdService.getAds(
            requestId = requestId,
            channel = channel,
            pageSize = pageSize,
            query = query,
        )
    }

    /**
     * adAgreement defaults to null, so callers may leave it out; it is sent as given inside
     * AdPositionRequest, as is position.
     */
    suspend fun getCommunityBoardAd(position: String?, adAgreement: Boolean? = null): Result<CommunityBoardAd> = setResult {
        adService.getCommunityBoardAd(AdPositionRequest(position, adAgreement)).result
    }

    suspend fun getKeywordAdInfo(keyword: String, position: String?): Result<KeywordAdInfo> = setResult {
        adService.getKeywordAdInfo(GetKeywordAdInfoRequest(keyword, position)).result
    }

    suspend fun adFillKeyword(keyword: String, request: Int, response: Int): Result<ValueResponse> = setResult {
        // The two counts are turned into strings because the form fields are declared as String;
        // for example, 3 and 2 are sent as "3" and "2".
        xmlAdService.adFillKeyword(keyword, request.toString(), response.toString())
    }

    /**
     * Returns the ValueResponse from the form-encoded endpoint without changing it.
     */
    suspend fun adLoaded(position: String, identifier: String): Result<ValueResponse> = setResult {
        xmlAdService.adLoaded(position, identifier)
    }

    suspend fun adPlayed(position: String, identifier: String): Result<ValueResponse> = setResult {
        xmlAdService.adPlayed(position, identifier)
    }
}
