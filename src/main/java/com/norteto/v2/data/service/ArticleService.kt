/*
 * Board article endpoints on Retrofit: the three find calls POST a typed request body and get
 * their model wrapped in BaseResponse, while the two notice calls return CompleteResponse. Paths
 * start with a slash, so Retrofit resolves them from the host root.
 */
package com.norteto.v2.data.service

import com.norteto.shared.data.response.BaseResponse
import com.norteto.shared.data.response.CompleteResponse
import com.norteto.v2.data.model.ArticleList
import com.norteto.v2.data.model.Attaches
import com.norteto.v2.data.model.Comments
import com.norteto.v2.data.request.GetArticleListRequest
import com.norteto.v2.data.request.GetAttachListRequest
import com.norteto.v2.data.request.GetCommentListRequest
import com.norteto.v2.data.request.UpdateBoardNoticeRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface ArticleService {
    @POST("/v2/find/board/article/list")
    suspend fun getArticleList(@Body request: GetArticleListRequest): BaseResponse<ArticleList>

    @POST("/v2/find/board/article/attach/list")
    suspend fun getAttachList(@Body request: GetAttachListRequest?): BaseResponse<Attaches>

    @POST("/v2/find/board/comment/list")
    suspend fun getCommentList(@Body request: GetCommentListRequest): BaseResponse<Comments>

    /**
     * Removing and saving a notice take the same UpdateBoardNoticeRequest; only the path decides
     * which action the server applies.
     */
    @POST("/v2/remove/board/notice")
    suspend fun removeBoardNotice(@Body request: UpdateBoardNoticeRequest): CompleteResponse

    @POST("/v2/save/board/notice")
    suspend fun saveBoardNotice(@Body request: UpdateBoardNoticeRequest): CompleteResponse
}
