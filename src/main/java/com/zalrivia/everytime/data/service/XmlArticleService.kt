/*
 * Acts on articles and comments through form-post endpoints: attachments, deleting, reporting,
 * voting, scrapping, notification switches, writing and paging comments. Paired save and remove
 * calls use the same field name on their /save and /remove paths. Kotlin default arguments fill
 * vote and video_duration when callers leave them out, and any nullable field is omitted from the
 * form when null.
 */
package com.zalrivia.everytime.data.service

import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.POST

import com.norteto.data.core.response.ValueResponse
import com.norteto.v2.data.model.Comments
import com.zalrivia.everytime.data.model.AttachCreateResult

/**
 * writeArticle sends article_id, remove_attach_ids and attaches only when they are non-null, and
 * the attachment lists travel as single serialized strings.
 */
interface XmlArticleService {

    /**
     * Registers an attachment for a board by file name and size and returns AttachCreateResult.
     * video_duration defaults to null and is left out unless given.
     */
    @FormUrlEncoded
    @POST("/save/board/article/attach")
    suspend fun createArticleAttach(
        @Field("board_id") boardId: String,
        @Field("file_name") fileName: String,
        @Field("file_size") fileSize: String,
        @Field("video_duration") videoDuration: String? = null
    ): AttachCreateResult

    /**
     * Deletes by article id; deleteComment below does the same for comments on its own path.
     */
    @FormUrlEncoded
    @POST("/remove/board/article")
    suspend fun deleteArticle(
        @Field("id") articleId: String
    ): ValueResponse


    /**
     * Article and comment removal both name the field id, so the path alone decides which kind is
     * removed.
     */
    @FormUrlEncoded
    @POST("/remove/board/comment")
    suspend fun deleteComment(
        @Field("id") commentId: String
    ): ValueResponse

    /**
     * The field here is camelCase articleId, while the scrap endpoints use article_id.
     */
    @FormUrlEncoded
    @POST("/remove/board/article/notification")
    suspend fun removeArticleNotification(
        @Field("articleId") articleId: String
    ): ValueResponse


    /**
     * Counterpart of saveCommentNotification, keyed by the same commentId field.
     */
    @FormUrlEncoded
    @POST("/remove/board/comment/notification")
    suspend fun removeCommentNotification(
        @Field("commentId") commentId: String
    ): ValueResponse


    /**
     * 게시물 저장 취소
     */
    @FormUrlEncoded
    @POST("/remove/board/article/scrap")
    suspend fun removeScrapArticle(
        @Field("article_id") articleId: String
    ): ValueResponse


    /**
     * 게시물 신고
     */
    @FormUrlEncoded
    @POST("/save/board/article/abuse")
    suspend fun reportArticle(
        @Field("id") articleId: String,
        @Field("reason") reasonIndex: String
    ): ValueResponse


    /**
     * 댓글 신고
     */
    @FormUrlEncoded
    @POST("/save/board/comment/abuse")
    suspend fun reportComment(
        @Field("id") commentId: String,
        @Field("reason") reasonIndex: String
    ): ValueResponse


    /**
     * 게시물 알림 받기
     */
    @FormUrlEncoded
    @POST("/save/board/article/notification")
    suspend fun saveArticleNotification(
        @Field("articleId") articleId: String
    ): ValueResponse


    /**
     * 댓글 알림 받기
     */
    @FormUrlEncoded
    @POST("/save/board/comment/notification")
    suspend fun saveCommentNotification(
        @Field("commentId") commentId: String
    ): ValueResponse


    /**
     * 게시물 저장
     */
    @FormUrlEncoded
    @POST("/save/board/article/scrap")
    suspend fun scrapArticle(
        @Field("article_id") articleId: String
    ): ValueResponse


    /**
     * Reports a screen capture of an article on a board; misc is dropped from the form when null.
     */
    @FormUrlEncoded
    @POST("/save/board/screenCapture")
    suspend fun screenCaptured(
        @Field("board_id") boardId: String,
        @Field("article_id") articleId: String,
        @Field("misc") misc: String?
    ): ValueResponse


    /**
     * 게시물 좋아요
     */
    @FormUrlEncoded
    @POST("/save/board/article/vote")
    suspend fun voteArticle(
        @Field("id") articleId: String,
        @Field("vote") vote: String = "1"
    ): ValueResponse


    /**
     * 댓글 좋아요
     */
    @FormUrlEncoded
    @POST("/save/board/comment/vote")
    suspend fun voteComment(
        @Field("id") articleId: String,
        @Field("vote") vote: String = "1"
    ): ValueResponse

    /**
     * 게시물 작성
     */
    @FormUrlEncoded
    @POST("/save/board/article")
    suspend fun writeArticle(
        @Field("id") boardId: String,
        @Field("title") title: String,
        @Field("text") text: String,
        @Field("is_anonym") isAnonym: String,
        @Field("is_question") isQuestion: String,
        @Field("category_id") categoryId: String?,
        @Field("article_id") articleId: String?,
        @Field("remove_attach_ids") removeAttachId: String?,
        @Field("attaches") attachDataList: String?
    ): ValueResponse

    /**
     * 댓글 작성
     */
    @FormUrlEncoded
    @POST("/save/board/comment")
    suspend fun writeComment(
        @Field("id") articleId: String,
        @Field("comment_id") parentCommentId: String?,
        @Field("text") text: String,
        @Field("is_anonym") isAnonym: String
    ): ValueResponse

    /**
     * A page of an article's comments. direction 1 reads forward from after_id, -1 back from
     * before_id (the last page when there is none); ids of 0 or less stand for none. moiminfo and
     * articleinfo ("1" or "0") ask for the board and the article too.
     */
    @FormUrlEncoded
    @POST("/find/board/comment/list")
    suspend fun getCommentList(
        @Field("id") articleId: String,
        @Field("direction") direction: String,
        @Field("moiminfo") moimInfo: String,
        @Field("articleinfo") articleInfo: String,
        @Field("after_id") afterId: String,
        @Field("before_id") beforeId: String
    ): Comments
}
