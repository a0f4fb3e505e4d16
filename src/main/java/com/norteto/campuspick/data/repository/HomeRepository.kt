/*
 * Fetches home cards through HomeService and passes the response's result to setResult, which
 * builds the returned Result.
 */
package com.norteto.campuspick.data.repository

import com.norteto.campuspick.data.model.response.HomeCardsResult
import com.norteto.campuspick.data.service.HomeService
import com.norteto.data.core.Result
import com.norteto.data.core.setResult

class HomeRepository(
    private val homeService: HomeService
) {
    /**
     * 홈 카드 목록을 조회합니다.
     */
    suspend fun getHomeCards(beforeId: Long? = null): Result<HomeCardsResult> = setResult {
        // The safe call keeps a null cursor null instead of turning it into text.
        homeService.getHomeCards(beforeId?.toString()).result
    }
}
