/*
 * Converts typed arguments from callers into the string-based calls of XmlArticleService and
 * AttachService, running each call inside setResult so the outcome comes back as a Result. Ids and
 * counts are sent as decimal strings, and booleans are sent as "1" or "0". Optional values that
 * are absent, not positive or empty are passed as null. For attachments, createArticleAttach sends
 * a file's name, size and duration to the article service. saveAttachToS3 posts the file as a
 * multipart form to the bucket named by an S3Provider, and createThumbnail sends a JSON request to
 * AttachService.
 */
package com.zalrivia.everytime.data.repository

import com.norteto.data.core.Result
import com.norteto.data.core.service.AttachService
import com.norteto.data.core.setResult
import com.google.gson.Gson
import com.zalrivia.everytime.data.model.AttachCreateResult
import com.zalrivia.everytime.data.model.UploadAttachData
import com.zalrivia.everytime.data.service.XmlArticleService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Holds no state other than the two services, so each method builds its request from its own
 * arguments.
 */
class XmlArticleRepository(
    private val articleService: XmlArticleService,
    private val attachService: AttachService
) {
    /**
     * Wraps a string as a text/plain request body, giving the form fields in saveAttachToS3 one
     * content type.
     */
    private fun String.toRequestBody(): RequestBody =
        RequestBody.create("text/plain".toMediaTypeOrNull(), this)

    /**
     * A categoryId or articleId that is null, 0 or negative is sent as null. The two lists are
     * sent as Gson JSON arrays, or as null when empty; for example, removeAttachId [3, 7] is sent
     * as "[3,7]". The service response is returned as is, not its value field.
     */
    suspend fun writeArticle(
        boardId: Long,
        title: String,
        text: String,
        isAnonym: Boolean,
        isQuestion: Boolean,
        categoryId: Long?,
        articleId: Long?,
        removeAttachId: List<Long>,
        attachDataList: List<UploadAttachData>
    ) = setResult {
        val gson = Gson()

        articleService.writeArticle(
            boardId = boardId.toString(),
            title = title,
            text = text,
            isAnonym = if (isAnonym) "1" else "0",
            isQuestion = if (isQuestion) "1" else "0",
            categoryId = categoryId?.takeIf { it > 0L }?.toString(),
            articleId = articleId?.takeIf { it > 0L }?.toString(),
            removeAttachId = removeAttachId.takeIf { it.isNotEmpty() }?.let { gson.toJson(it) },
            attachDataList = attachDataList.takeIf { it.isNotEmpty() }?.let { gson.toJson(it) }
        )
    }

    /**
     * A null parentCommentId is sent as null, and the result is the value field of the service
     * response.
     */
    suspend fun writeComment(
        articleId: Long,
        parentCommentId: Long?,
        text: String,
        isAnonym: Boolean
    ) = setResult {
        articleService.writeComment(
            articleId = articleId.toString(),
            parentCommentId = parentCommentId?.toString(),
            text = text,
            isAnonym = if (isAnonym) "1" else "0"
        ).value
    }

    /**
     * All six values are always sent, including afterId and beforeId, which have no null or zero
     * filtering here.
     */
    suspend fun getCommentList(
        articleId: Long,
        direction: Int,
        isMoimInfoRequired: Boolean,
        isArticleInfoRequired: Boolean,
        afterId: Long,
        beforeId: Long
    ) = setResult {
        articleService.getCommentList(
            articleId = articleId.toString(),
            direction = direction.toString(),
            moimInfo = if (isMoimInfoRequired) "1" else "0",
            articleInfo = if (isArticleInfoRequired) "1" else "0",
            afterId = afterId.toString(),
            beforeId = beforeId.toString()
        )
    }

    /**
     * This method and the vote, scrap, report and delete methods below return the response's value
     * converted with toInt().
     */
    suspend fun voteArticle(articleId: Long) = setResult {
        articleService.voteArticle(articleId = articleId.toString()).value.toInt()
    }

    suspend fun voteComment(commentId: Long) = setResult {
        // The comment id is passed in the service's articleId argument, and vote is always "1".
        articleService.voteComment(articleId = commentId.toString(), vote = "1").value.toInt()
    }

    suspend fun scrapArticle(articleId: Long) = setResult {
        articleService.scrapArticle(articleId = articleId.toString()).value.toInt()
    }

    suspend fun removeScrapArticle(articleId: Long) = setResult {
        articleService.removeScrapArticle(articleId = articleId.toString()).value.toInt()
    }

    suspend fun reportArticle(articleId: Long, reason: Int?) = setResult {
        // A null reason becomes "0", and any other reason is sent as its number, so reason 2 is
        // sent as "2".
        val reportReason = reason?.toString() ?: "0"
        articleService.reportArticle(articleId = articleId.toString(), reasonIndex = reportReason).value.toInt()
    }

    suspend fun deleteArticle(articleId: Long) = setResult {
        articleService.deleteArticle(articleId = articleId.toString()).value.toInt()
    }

    suspend fun reportComment(commentId: Long, reason: Int?) = setResult {
        // Defaults a null reason to "0" in the same way as reportArticle.
        val reportReason = reason?.toString() ?: "0"
        articleService.reportComment(commentId = commentId.toString(), reasonIndex = reportReason).value.toInt()
    }

    suspend fun deleteComment(commentId: Long) = setResult {
        articleService.deleteComment(commentId = commentId.toString()).value.toInt()
    }

    /**
     * Returns the whole service response, while the two comment notification methods return only
     * its value.
     */
    suspend fun saveArticleNotification(articleId: Long) = setResult {
        articleService.saveArticleNotification(articleId.toString())
    }

    suspend fun removeArticleNotification(articleId: Long) = setResult {
        articleService.removeArticleNotification(articleId.toString())
    }

    suspend fun saveCommentNotification(commentId: Long) = setResult {
        articleService.saveCommentNotification(commentId.toString()).value
    }

    suspend fun removeCommentNotification(commentId: Long) = setResult {
        articleService.removeCommentNotification(commentId.toString()).value
    }

    /**
     * misc is kept only when it is neither null nor "", so an empty string reaches the service as
     * null.
     */
    suspend fun screenCaptured(boardId: Long, articleId: Long, misc: String?) = setResult {
        articleService.screenCaptured(
            boardId = boardId.toString(),
            articleId = articleId.toString(),
            misc = misc.takeIf { it.isNullOrEmpty().not() }
        )
    }

    suspend fun createArticleAttach(
        boardId: Long,
        fileName: String,
        fileSize: Long,
        videoDuration: Int? = null
    ) = setResult {
        // The video duration is only sent for mp4 files
        val extension = fileName.split(".").last()
        // The extension is the text after the last dot, and the match is exact. "trip.final.mp4"
        // gives "mp4" and sends the duration, while "clip.Mp4" or a name with no dot sends null.
        val time = if (extension == "mp4" || extension == "MP4") videoDuration?.toString() else null

        // The arguments are positional, so their order must stay boardId, fileName, fileSize, time
        // to match the service's parameters.
        articleService.createArticleAttach(
            boardId.toString(),
            fileName,
            fileSize.toString(),
            time
        )
    }

    /**
     * The request body has the form
     * {"s3":{"srcKey":…,"dstKey":…,"bucket":…},"appVersion":"Android-<appVersion>"}, so an
     * appVersion "abc" is sent as "Android-abc".
     */
    suspend fun createThumbnail(
        srcKey: String,
        dstKey: String,
        bucket: String,
        appVersion: String
    ) = setResult {
        val s3 = JSONObject().apply {
            put("srcKey", srcKey)
            put("dstKey", dstKey)
            put("bucket", bucket)
        }

        val json = JSONObject().apply {
            put("s3", s3)
            put("appVersion", "Android-$appVersion")
        }

        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, json.toString())

        attachService.createThumbnail(body)
    }

    /**
     * format is sent as the Content-Type form field and s3Path as the object key. The signing
     * fields come from s3Provider unchanged, and fileBody is passed without being wrapped.
     */
    suspend fun saveAttachToS3(
        format: String,
        s3Path: String,
        s3Provider: AttachCreateResult.S3Provider,
        fileBody: RequestBody
    ): Result<Unit> = setResult {
        val url = "https://${s3Provider.bucket}.s3.${s3Provider.region}.amazonaws.com/"

        // Multipart form fields of the S3 POST upload
        val body = linkedMapOf(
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

        // linkedMapOf keeps insertion order, so "file" stays the last part. S3 POST ignores form fields
        // that follow the file, so new fields must go above it.
        attachService.saveAttachToS3(url, body)
    }
}
