/*
 * Sends article, comment and attachment requests: each public method turns its typed arguments
 * into the strings the service takes, runs the call inside setResult and returns what that yields.
 * Boolean flags become "1" or "0", and zero, empty or missing values are sent as null or as a
 * default. For attachments, createArticleAttach returns an AttachCreateResult whose S3Provider
 * fields saveAttachToS3 needs to post the file straight to S3, and createThumbnail then names
 * source and destination keys in a bucket.
 */
package com.norteto.v2.data.repository

import com.norteto.shared.data.Result
import com.norteto.shared.data.response.ValueResponse
import com.norteto.shared.data.service.AttachService
import com.norteto.shared.data.setResult
import com.norteto.v2.data.model.AttachCreateResult
import com.norteto.v2.data.model.UploadAttachData
import com.norteto.v2.data.service.XmlArticleService
import com.google.gson.Gson
import com.zalrivia.shared.ui.util.AttachmentUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Repository for article, comment and attachment requests.
 */
class XmlArticleRepository(
    private val articleService: XmlArticleService,
    private val attachService: AttachService,
) {

    /**
     * Wraps a string as a text/plain part; saveAttachToS3 uses it for every form field except the
     * file itself.
     */
    private fun String.toRequestBody(): RequestBody =
        RequestBody.create("text/plain".toMediaTypeOrNull(), this)

    // ========================================
    // Article CRUD
    // ========================================

    suspend fun writeArticle(
        boardId: Long,
        title: String,
        text: String,
        isAnonym: Boolean,
        isQuestion: Boolean,
        categoryId: Long?,
        articleId: Long?,
        removeAttachId: List<Long>,
        attachDataList: List<UploadAttachData>,
    ): Result<ValueResponse> = setResult {
        // A new Gson is made on each call and used only to turn the two lists into JSON array
        // strings.
        val gson = Gson()
        // Non-positive ids count as absent: a categoryId of 0 or -1 is sent as null, while 42 is
        // sent as "42". Empty lists are also sent as null rather than as "[]".
        articleService.writeArticle(
            boardId.toString(),
            title,
            text,
            if (isAnonym) "1" else "0",
            if (isQuestion) "1" else "0",
            if (categoryId == null || categoryId <= 0) null else categoryId.toString(),
            if (articleId == null || articleId <= 0) null else articleId.toString(),
            if (removeAttachId.isNullOrEmpty()) null else gson.toJson(removeAttachId),
            if (attachDataList.isNullOrEmpty()) null else gson.toJson(attachDataList)
        )
    }

    suspend fun deleteArticle(articleId: Long) = setResult {
        // The response's value is converted with toInt, so the caller gets an Int; the report,
        // scrap, vote and comment delete calls below follow the same pattern.
        articleService.deleteArticle(articleId.toString()).value.toInt()
    }

    suspend fun reportArticle(articleId: Long, reason: Int?) = setResult {
        // A missing reason is sent as "0", so null and 0 reach the service the same way; a reason
        // of 3 is sent as "3".
        articleService.reportArticle(articleId.toString(), reason?.toString() ?: "0").value.toInt()
    }

    suspend fun scrapArticle(articleId: Long) = setResult {
        articleService.scrapArticle(articleId.toString()).value.toInt()
    }

    suspend fun removeScrapArticle(articleId: Long) = setResult {
        articleService.removeScrapArticle(articleId.toString()).value.toInt()
    }

    suspend fun voteArticle(articleId: Long) = setResult {
        articleService.voteArticle(articleId.toString()).value.toInt()
    }

    suspend fun saveArticleNotification(articleId: Long) = setResult {
        // Unlike the calls above, the service response is returned whole, without reading its
        // value.
        articleService.saveArticleNotification(articleId.toString())
    }

    suspend fun removeArticleNotification(articleId: Long) = setResult {
        articleService.removeArticleNotification(articleId.toString())
    }

    suspend fun screenCaptured(boardId: Long, articleId: Long, misc: String?) = setResult {
        // An empty misc string is normalized to null, so "" and null send the same request.
        articleService.screenCaptured(
            boardId.toString(),
            articleId.toString(),
            if (misc.isNullOrEmpty()) null else misc
        )
    }

    // ========================================
// Comment CRUD
// ========================================

    suspend fun writeComment(
        articleId: Long,
        parentCommentId: Long?,
        text: String,
        isAnonym: Boolean,
    ): Result<Long> = setResult {
        // A top-level comment passes a null parent id. The response value is returned directly as
        // the Long result.
        articleService.writeComment(
            articleId.toString(),
            parentCommentId?.toString(),
            text,
            if (isAnonym) "1" else "0"
        ).value
    }

    suspend fun deleteComment(commentId: Long) = setResult {
        articleService.deleteComment(commentId.toString()).value.toInt()
    }

    suspend fun reportComment(commentId: Long, reason: Int?) = setResult {
        articleService.reportComment(commentId.toString(), reason?.toString() ?: "0").value.toInt()
    }

    suspend fun voteComment(commentId: Long) = setResult {
        // The vote argument is always "1"; this method has no way to send any other value.
        articleService.voteComment(commentId.toString(), "1").value.toInt()
    }

    suspend fun saveCommentNotification(commentId: Long) = setResult {
        // The value is returned without conversion, unlike the Int results of deleteComment and
        // voteComment.
        articleService.saveCommentNotification(commentId.toString()).value
    }

    suspend fun removeCommentNotification(commentId: Long) = setResult {
        articleService.removeCommentNotification(commentId.toString()).value
    }

    // ========================================
// S3 Attachment
// ========================================

    suspend fun createArticleAttach(
        boardId: Long,
        fileName: String,
        fileSize: Long,
        videoDuration: Int? = null,
    ): Result<AttachCreateResult> = setResult {
        // The duration is forwarded only when AttachmentUtils judges the file name to be a video;
        // a non-video file given a duration of 12 still sends null.
        val isVideo = AttachmentUtils.isVideoFile(fileName)
        articleService.createArticleAttach(
            boardId.toString(),
            fileName,
            fileSize.toString(),
            if (isVideo) videoDuration?.toString() else null
        )
    }

    /**
     * Uploads the file to the S3 bucket as a signed multipart form post.
     */
    suspend fun saveAttachToS3(
        format: String,
        s3Path: String,
        s3Provider: AttachCreateResult.S3Provider,
        fileBody: RequestBody,
    ): Result<Unit> = setResult {
        val url = "https://${s3Provider.bucket}.s3.${s3Provider.region}.amazonaws.com/"
        // linkedMapOf keeps insertion order, and "file" is added last because S3 form posts ignore
        // any fields that come after the file.
        attachService.saveAttachToS3(
            url, linkedMapOf(
                "Content-Type" to format.toRequestBody(),
                "acl" to s3Provider.acl.toRequestBody(),
                "success_action_status" to s3Provider.successActionStatus.toRequestBody(),
                "policy" to s3Provider.policy.toRequestBody(),
                "X-amz-algorithm" to s3Provider.algorithm.toRequestBody(),
                "X-amz-credential" to s3Provider.credential.toRequestBody(),
                "X-amz-date" to s3Provider.date.toRequestBody(),
                "X-amz-expires" to s3Provider.expires.toRequestBody(),
                "X-amz-signature" to s3Provider.signature.toRequestBody(),
                "key" to s3Path.toRequestBody(),
                "file" to fileBody
            )
        )
    }

    suspend fun createThumbnail(
        srcKey: String,
        dstKey: String,
        bucket: String,
    ): Result<String> = setResult {
        // Sends the JSON body {"s3":{"srcKey":…,"dstKey":…,"bucket":…}} and returns the service's
        // String result.
        attachService.createThumbnail(
            RequestBody.create(
                "application/json".toMediaTypeOrNull(),
                JSONObject()
                    .put("s3", JSONObject().apply {
                        put("srcKey", srcKey)
                        put("dstKey", dstKey)
                        put("bucket", bucket)
                    })
                    .toString()
            )
        )
    }
}
