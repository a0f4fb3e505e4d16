/*
 * Declares the v2 board endpoints for Retrofit. Each suspend method posts its request object as
 * the body, encoded by the Retrofit instance's converter, and returns the decoded reply. List
 * reads come wrapped in BaseResponse, and the two notice changes are answered by CompleteResponse.
 * Retrofit throws instead of returning when the status is not 2xx.
 */
package com.zalrivia.everytime.data.service

import retrofit2.http.Body
import retrofit2.http.POST

import com.norteto.data.core.response.BaseResponse
import com.norteto.data.core.response.CompleteResponse
import com.zalrivia.everytime.data.model.ArticleList
import com.zalrivia.everytime.data.model.Attaches
import com.zalrivia.everytime.data.model.Comments
import com.zalrivia.everytime.data.request.GetArticleListRequest
import com.zalrivia.everytime.data.request.GetAttachListRequest
import com.zalrivia.everytime.data.request.GetCommentListRequest
import com.zalrivia.everytime.data.request.UpdateBoardNoticeRequest

interface ArticleService {

    @POST("/v2/find/board/article/list")
    suspend fun getArticleList(@Body request: GetArticleListRequest): BaseResponse<ArticleList>

    @POST("/v2/find/board/article/attach/list")
    suspend fun getAttachList(@Body request: GetAttachListRequest): BaseResponse<Attaches>

    @POST("/v2/find/board/comment/list")
    suspend fun getCommentList(@Body request: GetCommentListRequest): BaseResponse<Comments>

    /**
     * Removing and saving a notice share UpdateBoardNoticeRequest and differ only in path, so one
     * request object serves both directions.
     */
    @POST("/v2/remove/board/notice")
    suspend fun removeBoardNotice(@Body request: UpdateBoardNoticeRequest): CompleteResponse

    @POST("/v2/save/board/notice")
    suspend fun saveBoardNotice(@Body request: UpdateBoardNoticeRequest): CompleteResponse
}
