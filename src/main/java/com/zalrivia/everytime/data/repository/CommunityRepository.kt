/*
 * Passes community calls (anonymous info, boards, keyword search) to CommunityService and wraps
 * each response in a Result through setResult.
 */
package com.zalrivia.everytime.data.repository

import com.norteto.data.core.Result
import com.norteto.data.core.setResult
import com.zalrivia.everytime.data.model.AnonymInfoResponse
import com.zalrivia.everytime.data.model.BoardResult
import com.zalrivia.everytime.data.model.Boards
import com.zalrivia.everytime.data.service.CommunityService

class CommunityRepository(private val communityService: CommunityService) {
    /**
     * Each method is suspend because the service call runs inside the setResult block.
     */
    suspend fun getAnonymInfo(): Result<AnonymInfoResponse> = setResult { communityService.getAnonymInfo() }
    suspend fun getBoards(): Result<Boards> = setResult { communityService.getBoards() }
    suspend fun search(keyword: String): Result<BoardResult> = setResult { communityService.search(keyword) }
}
