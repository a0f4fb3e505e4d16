/*
 * Declares the Retrofit endpoints for community boards, articles and comments. Each one is a
 * suspend POST whose reply is wrapped in BaseResponse. Lookups use /find paths; creations, scraps,
 * votes, picks, reports and notices use /save paths; cancellations and deletions use /remove
 * paths. Every argument is a form-encoded String field, so callers convert ids, flags and indices
 * to text before calling. The only call without parameters, findCommunityAnonymInfo, carries no
 * form annotation. Article lists page with beforeId and comment lists with afterId.
 */
package com.norteto.campuspick.data.service

import com.norteto.campuspick.data.model.CommunityList
import com.norteto.campuspick.data.model.response.GetAnonymInfoResult
import com.norteto.campuspick.data.model.response.GetArticleListResult
import com.norteto.campuspick.data.model.response.GetCommentListResult
import com.norteto.campuspick.data.model.response.GetCommunityResult
import com.norteto.campuspick.data.model.response.RemoveArticleScrapResult
import com.norteto.campuspick.data.model.response.RemoveArticleVoteResult
import com.norteto.campuspick.data.model.response.SaveArticleAttachResult
import com.norteto.campuspick.data.model.response.SaveArticleLinkResult
import com.norteto.campuspick.data.model.response.SaveArticleScrapResult
import com.norteto.campuspick.data.model.response.SaveArticleVoteResult
import com.norteto.campuspick.data.model.response.SaveCommentResult
import com.norteto.data.core.response.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CommunityService {
    /**
     * 커뮤니티의 익명 정보를 조회합니다.
     */
    @POST("/find/communityanonyminfo")
    suspend fun findCommunityAnonymInfo(): BaseResponse<GetAnonymInfoResult>
    
    /**
     * 게시글 목록을 조회합니다.
     */
    @POST("/find/articles")
    @FormUrlEncoded
    suspend fun getArticleList(
        @Field("boardId") boardId: String,
        @Field("beforeId") beforeId: String?,
        @Field("keyword") keyword: String,
    ): BaseResponse<GetArticleListResult>
    
    /**
     * 댓글 목록을 조회합니다.
     */
    @POST("/find/comments")
    @FormUrlEncoded
    suspend fun getCommentList(
        @Field("articleId") articleId: String,
        @Field("afterId") afterId: String?,
        @Field("boardInfo") boardInfo: String?,
    ): BaseResponse<GetCommentListResult>
    
    /**
     * 커뮤니티의 상세 정보를 조회합니다.
     */
    @POST("/find/community")
    @FormUrlEncoded
    suspend fun getCommunity(
        @Field("id") id: String,
    ): BaseResponse<GetCommunityResult>
    
    /**
     * 커뮤니티 목록을 조회합니다.
     */
    @POST("/find/communities")
    @FormUrlEncoded
    suspend fun getCommunityList(
        @Field("keyword") keyword: String,
    ): BaseResponse<CommunityList>
    
    /**
     * 게시글을 삭제 처리합니다.
     */
    @POST("/remove/article")
    @FormUrlEncoded
    suspend fun removeArticle(
        @Field("id") id: String,
    ): BaseResponse<Unit>
    
    /**
     * 게시글의 스크랩을 취소합니다.
     */
    @POST("/remove/articlescrap")
    @FormUrlEncoded
    suspend fun removeArticleScrap(
        @Field("id") id: String,
    ): BaseResponse<RemoveArticleScrapResult>
    
    /**
     * 게시글의 투표를 취소합니다.
     */
    @POST("/remove/articlevote")
    @FormUrlEncoded
    suspend fun removeArticleVote(
        @Field("id") id: String,
    ): BaseResponse<RemoveArticleVoteResult>
    
    /**
     * 댓글을 삭제 처리합니다.
     */
    @POST("/remove/comment")
    @FormUrlEncoded
    suspend fun removeComment(
        @Field("id") id: String,
    ): BaseResponse<Unit>
    
    /**
     * 커뮤니티 픽을 해제합니다.
     */
    @POST("/remove/communitypick")
    @FormUrlEncoded
    suspend fun removeCommunityPick(
        @Field("id") id: String,
    ): BaseResponse<Unit>
    
    /**
     * 게시글을 신고합니다.
     */
    @POST("/save/articlereport")
    @FormUrlEncoded
    suspend fun reportArticle(
        @Field("id") id: String,
        @Field("reason") reasonIndex: String,
    ): BaseResponse<Unit>
    
    /**
     * 댓글을 신고합니다.
     */
    @POST("/save/commentreport")
    @FormUrlEncoded
    suspend fun reportComment(
        @Field("id") id: String,
        @Field("reason") reasonIndex: String,
    ): BaseResponse<Unit>
    
    /**
     * 게시글을 등록합니다.
     */
    @POST("/save/article")
    @FormUrlEncoded
    suspend fun saveArticle(
        @Field("boardId") boardId: String,
        @Field("text") text: String,
        @Field("isAnonym") isAnonym: String,
        @Field("attaches") attaches: String?,
        @Field("linkIds") linkIds: String?,
    ): BaseResponse<Unit>
    
    /**
     * 게시글 첨부 파일 정보를 등록합니다.
     */
    @POST("/save/articleattach")
    @FormUrlEncoded
    suspend fun saveArticleAttach(
        @Field("boardId") boardId: String,
        @Field("fileName") fileName: String,
        @Field("fileSize") fileSize: String,
    ): BaseResponse<SaveArticleAttachResult>
    
    /**
     * 게시글 링크에서 사용할 정보를 등록합니다.
     */
    @POST("/save/articlelink")
    @FormUrlEncoded
    suspend fun saveArticleLink(
        @Field("url") url: String,
    ): BaseResponse<SaveArticleLinkResult>
    
    /**
     * 게시글을 스크랩합니다.
     */
    @POST("/save/articlescrap")
    @FormUrlEncoded
    suspend fun saveArticleScrap(
        @Field("id") id: String,
    ): BaseResponse<SaveArticleScrapResult>
    
    /**
     * 게시글을 투표합니다.
     */
    @POST("/save/articlevote")
    @FormUrlEncoded
    suspend fun saveArticleVote(
        @Field("id") id: String,
    ): BaseResponse<SaveArticleVoteResult>
    
    /**
     * 댓글을 등록합니다.
     */
    @POST("/save/comment")
    @FormUrlEncoded
    suspend fun saveComment(
        @Field("articleId") articleId: String,
        @Field("isAnonym") isAnonym: String,
        @Field("text") text: String,
        @Field("commentId") parentCommentId: String?,
    ): BaseResponse<SaveCommentResult>
    
    /**
     * 커뮤니티를 픽합니다.
     */
    @POST("/save/communitypick")
    @FormUrlEncoded
    suspend fun saveCommunityPick(
        @Field("id") id: String,
        @Field("password") password: String,
    ): BaseResponse<Unit>
    
    /**
     * 게시글을 공지로 지정합니다.
     */
    @POST("/save/boardnotice")
    @FormUrlEncoded
    suspend fun setNotice(
        @Field("articleId") articleId: String,
    ): BaseResponse<Unit>
}
