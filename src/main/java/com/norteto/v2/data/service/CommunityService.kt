/*
 * Community board calls: anonym info and the board list send no input, and search posts the
 * keyword as a URL-encoded form field; all three return their models directly, not wrapped in
 * BaseResponse.
 */
package com.norteto.v2.data.service

import com.norteto.v2.data.model.AnonymInfoResponse
import com.norteto.v2.data.model.BoardResult
import com.norteto.v2.data.model.Boards
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CommunityService {
    @POST("/find/board/anonymInfo")
    suspend fun getAnonymInfo(): AnonymInfoResponse

    @POST("/find/board/list")
    suspend fun getBoards(): Boards

    @FormUrlEncoded
    @POST("/find/board/list/keyword")
    suspend fun search(
        @Field("keyword") keyword: String
    ): BoardResult
}
