/*
 * Wraps each MoimService board call in setResult so callers receive a Result, converting Long
 * board ids to strings before they reach the service.
 */
package com.norteto.v2.data.repository

import com.norteto.shared.data.Result
import com.norteto.shared.data.response.ValueResponse
import com.norteto.shared.data.setResult
import com.norteto.v2.data.service.MoimService

class MoimRepository(
    private val moimService: MoimService,
) {
    /**
     * Reads the response's value field, so a success carries the Long itself rather than the
     * response object; removeQuick does the same, while the other methods return the whole
     * ValueResponse.
     */
    suspend fun addQuick(boardId: Long): Result<Long> = setResult {
        moimService.addQuick(boardId.toString()).value
    }

    suspend fun create(name: String?, info: String?, privAnonym: String?): Result<ValueResponse> = setResult {
        moimService.create(name, info, privAnonym)
    }

    suspend fun deleteBoard(boardId: Long): Result<ValueResponse> = setResult {
        moimService.deleteBoard(boardId.toString())
    }

    suspend fun editBoard(
        boardId: Long,
        info: String?,
        isNotSelectedHotArticle: Boolean? = null,
    ): Result<ValueResponse> = setResult {
        // Maps the flag to the string sent to the service: true becomes "1", false becomes "0",
        // and the default null is passed on as null.
        val hotArticle = when (isNotSelectedHotArticle) {
            true -> "1"
            false -> "0"
            null -> null
        }
        moimService.editBoard(boardId.toString(), info, hotArticle)
    }

    suspend fun removeQuick(boardId: Long): Result<Long> = setResult {
        moimService.removeQuick(boardId.toString()).value
    }

    suspend fun transferBoard(boardId: Long, transfereeUserid: String?, transfererPassword: String?): Result<ValueResponse> = setResult {
        moimService.transferBoard(boardId.toString(), transfereeUserid, transfererPassword)
    }
}
