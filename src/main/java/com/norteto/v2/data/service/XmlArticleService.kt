/*
 * Declares suspend calls for board actions: creating attachments, writing and deleting articles
 * and comments, voting, reporting, scrapping, notification toggles and screen-capture reports.
 * Each method carries @e_2 and an @o_2 path under /save or /remove, and each parameter is bound to
 * a string key through @c_2. Every argument is a String, so callers must format ids, flags and
 * numbers before calling. All calls return ValueResponse except createArticleAttach, which returns
 * AttachCreateResult.
 */
package com.norteto.v2.data.service

import com.norteto.shared.data.response.ValueResponse
import com.norteto.v2.data.model.AttachCreateResult
import j8.c_2
import j8.e_2
import j8.o_2

interface XmlArticleService {

    /**
     * videoDuration defaults to null, and the file size is passed as text rather than a number.
     */
    @e_2
    @o_2("/save/board/article/attach")
    suspend fun createArticleAttach(
        @c_2("board_id") boardId: String,
        @c_2("file_name") fileName: String,
        @c_2("file_size") fileSize: String,
        @c_2("video_duration") videoDuration: String? = null
    ): AttachCreateResult

    /**
     * boardId goes under the key "id" and articleId under "article_id", while removeAttachId and
     * attachDataList each carry all their values in one string.
     */
    @e_2
    @o_2("/save/board/article")
    suspend fun writeArticle(
        @c_2("id") boardId: String,
        @c_2("title") title: String,
        @c_2("text") text: String,
        @c_2("is_anonym") isAnonym: String,
        @c_2("is_question") isQuestion: String,
        @c_2("category_id") categoryId: String,
        @c_2("article_id") articleId: String,
        @c_2("remove_attach_ids") removeAttachId: String,
        @c_2("attaches") attachDataList: String
    ): ValueResponse

    /**
     * The article id is sent as "id" and the parent comment id as "comment_id".
     */
    @e_2
    @o_2("/save/board/comment")
    suspend fun writeComment(
        @c_2("id") articleId: String,
        @c_2("comment_id") parentCommentId: String,
        @c_2("text") text: String,
        @c_2("is_anonym") isAnonym: String
    ): ValueResponse

    /**
     * A call that leaves out vote sends "1".
     */
    @e_2
    @o_2("/save/board/article/vote")
    suspend fun voteArticle(
        @c_2("id") articleId: String,
        @c_2("vote") vote: String = "1"
    ): ValueResponse

    @e_2
    @o_2("/save/board/article/abuse")
    suspend fun reportArticle(
        @c_2("id") articleId: String,
        @c_2("reason") reasonIndex: String,
    ): ValueResponse

    @e_2
    @o_2("/save/board/comment/abuse")
    suspend fun reportComment(
        @c_2("id") commentId: String,
        @c_2("reason") reasonIndex: String
    ): ValueResponse

    /**
     * Scrap and remove-scrap use the key "article_id", while the notification calls below use
     * "articleId".
     */
    @e_2
    @o_2("/save/board/article/scrap")
    suspend fun scrapArticle(
        @c_2("article_id") articleId: String
    ): ValueResponse

    @e_2
    @o_2("/remove/board/article/scrap")
    suspend fun removeScrapArticle(
        @c_2("article_id") articleId: String
    ): ValueResponse


    @e_2
    @o_2("/remove/board/article")
    suspend fun deleteArticle(
        @c_2("id") articleId: String,
    ): ValueResponse

    @e_2
    @o_2("/remove/board/comment")
    suspend fun deleteComment(
        @c_2("id") commentId: String
    ): ValueResponse

    @e_2
    @o_2("/save/board/article/notification")
    suspend fun saveArticleNotification(
        @c_2("articleId") articleId: String
    ): ValueResponse

    @e_2
    @o_2("/remove/board/article/notification")
    suspend fun removeArticleNotification(
        @c_2("articleId") articleId: String
    ): ValueResponse

    @e_2
    @o_2("/save/board/comment/notification")
    suspend fun saveCommentNotification(
        @c_2("commentId") commentId: String
    ): ValueResponse

    @e_2
    @o_2("/remove/board/comment/notification")
    suspend fun removeCommentNotification(
        @c_2("commentId") commentId: String
    ): ValueResponse

    /**
     * The parameter named articleId is sent under "id", and vote also defaults to "1".
     */
    @e_2
    @o_2("/save/board/comment/vote")
    suspend fun voteComment(
        @c_2("id") articleId: String,
        @c_2("vote") vote: String = "1"
    ): ValueResponse

    /**
     * misc is passed through unchanged next to the board and article ids.
     */
    @e_2
    @o_2("/save/board/screenCapture")
    suspend fun screenCaptured(
        @c_2("board_id") boardId: String,
        @c_2("article_id") articleId: String,
        @c_2("misc") misc: String
    ): ValueResponse
}
