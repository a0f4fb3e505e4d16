/*
 * Exposes the community service's anonym info, board list and keyword search as Result values,
 * each forwarding one CommunityService call through setResult with its argument unchanged.
 */
package com.norteto.v2.data.repository

import com.norteto.shared.data.Result
import com.norteto.shared.data.setResult
import com.norteto.v2.data.model.AnonymInfoResponse
import com.norteto.v2.data.model.BoardResult
import com.norteto.v2.data.model.Boards
import com.norteto.v2.data.service.CommunityService

class CommunityRepository(private val communityService: CommunityService) {

    suspend fun getAnonymInfo(): Result<AnonymInfoResponse> = setResult {
        communityService.getAnonymInfo()
    }

    suspend fun getBoards(): Result<Boards> = setResult {
        communityService.getBoards()
    }

    /**
     * The keyword is forwarded as is, with no check for empty input.
     */
    suspend fun search(keyword: String): Result<BoardResult> = setResult {
        communityService.search(keyword)
    }
}
