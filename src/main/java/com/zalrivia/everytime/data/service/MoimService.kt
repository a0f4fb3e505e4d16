/*
 * Changes boards by form post: quick-access favorites, creating, deleting, editing and
 * transferring a board. Every value goes as a string, so callers turn flags and ids into text
 * first, and each call returns ValueResponse.
 */
package com.zalrivia.everytime.data.service

import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.POST

import com.norteto.data.core.response.ValueResponse

/**
 * In editBoard a null isNotSelectedHotArticle is dropped from the form, so the request then
 * carries only id and info.
 */
interface MoimService {

    /**
     * 게시판 즐겨찾기 추가
     */
    @FormUrlEncoded
    @POST("/save/board/quick")
    suspend fun addQuick(
        @Field("board_id") boardId: String
    ): ValueResponse

    /**
     * 모임 생성
     */
    @FormUrlEncoded
    @POST("/save/board")
    suspend fun create(
        @Field("name") name: String,
        @Field("info") info: String,
        @Field("priv_anonym") privAnonym: String
    ): ValueResponse

    /**
     * 모임 삭제
     */
    @FormUrlEncoded
    @POST("/remove/board")
    suspend fun deleteBoard(
        @Field("id") boardId: String
    ): ValueResponse

    /**
     * 모임 설정 수정
     */
    @FormUrlEncoded
    @POST("/update/board")
    suspend fun editBoard(
        @Field("id") boardId: String,
        @Field("info") info: String,
        @Field("is_not_selected_hot_article") isNotSelectedHotArticle: String?
    ): ValueResponse

    /**
     * Undoes addQuick with the same board_id field, under the remove path.
     */
    @FormUrlEncoded
    @POST("/remove/board/quick")
    suspend fun removeQuick(
        @Field("board_id") boardId: String
    ): ValueResponse

    /**
     * 모임 양도 요청
     */
    @FormUrlEncoded
    @POST("/save/board/transferRequest")
    suspend fun transferBoard(
        @Field("board_id") boardId: String,
        @Field("transferee_userid") transfereeUserid: String,
        @Field("transferer_password") transfererPassword: String
    ): ValueResponse
}
