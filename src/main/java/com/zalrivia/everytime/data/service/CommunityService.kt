/*
 * Reads board data from the community endpoints: the anonymous name, the board list, and a keyword
 * search.
 */
package com.zalrivia.everytime.data.service

import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.POST

import com.zalrivia.everytime.data.model.AnonymInfoResponse
import com.zalrivia.everytime.data.model.BoardResult
import com.zalrivia.everytime.data.model.Boards

interface CommunityService {

    /**
     * 익명 이름 조회
     */
    @POST("/find/board/anonymInfo")
    suspend fun getAnonymInfo(): AnonymInfoResponse

    /**
     * 게시판 리스트 조회
     */
    @POST("/find/board/list")
    suspend fun getBoards(): Boards

    /**
     * 게시판 키워드로 검색
     */
    @FormUrlEncoded
    @POST("/find/board/list/keyword")
    suspend fun search(
        @Field("keyword") keyword: String
    ): BoardResult
}
