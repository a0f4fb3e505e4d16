/*
 * Board management calls that each POST form fields and return ValueResponse.
 */
package com.norteto.v2.data.service

import com.norteto.shared.data.response.ValueResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MoimService {
    @FormUrlEncoded
    @POST("/save/board/quick")
    suspend fun addQuick(
        @Field("board_id") boardId: String
    ): ValueResponse

    @FormUrlEncoded
    @POST("/save/board")
    suspend fun create(
        @Field("name") name: String,
        @Field("info") info: String,
        @Field("priv_anonym") privAnonym: String
    ): ValueResponse

    /**
     * Delete and edit name the board field id, whereas the quick-access calls use board_id for the
     * same value.
     */
    @FormUrlEncoded
    @POST("/remove/board")
    suspend fun deleteBoard(
        @Field("id") boardId: String
    ): ValueResponse

    /**
     * info and isNotSelectedHotArticle are both required, so every edit sends both fields.
     */
    @FormUrlEncoded
    @POST("/update/board")
    suspend fun editBoard(
        @Field("id") boardId: String,
        @Field("info") info: String,
        @Field("is_not_selected_hot_article") isNotSelectedHotArticle: String
    ): ValueResponse

    @FormUrlEncoded
    @POST("/remove/board/quick")
    suspend fun removeQuick(
        @Field("board_id") boardId: String
    ): ValueResponse

    /**
     * The transferer's password goes in the form body alongside the board id and transferee user
     * id.
     */
    @FormUrlEncoded
    @POST("/save/board/transferRequest")
    suspend fun transferBoard(
        @Field("board_id") boardId: String,
        @Field("transferee_userid") transfereeUserid: String,
        @Field("transferer_password") transfererPassword: String
    ): ValueResponse
}
