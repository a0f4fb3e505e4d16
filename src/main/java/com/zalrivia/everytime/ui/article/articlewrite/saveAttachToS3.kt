/*
 * Uploads one attachment through three chained requests. It first registers the attach for the
 * current board to get an S3 path and provider. It then puts the file body at that path, and
 * finally requests a thumbnail. Each request runs only from the previous one's success handler. A
 * failure at any stage reports the same file-request-failed message to the callback, and only the
 * final success hands back the new attach id.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import com.norteto.data.core.handle
import kotlin.jvm.internal.Ref
import okhttp3.RequestBody
import app.res2.StringResources

suspend fun ArticleWriteActivity.saveAttachToS3(
    newFileName: String,
    fileBody: RequestBody,
    duration: Ref.IntRef,
    format: String,
    versionName: String,
    callback: ArticleWriteActivity.AttachCallback
) {
    val errorMessage = StringResources.err_file_request_failed
    // The declared size is the body's contentLength. The duration is read from the shared IntRef
    // at the moment of this call.
    handle(
        articleRepository.createArticleAttach(
            board.id,
            newFileName,
            fileBody.contentLength(),
            duration.element
        ),
        onSuccess = { attachResult ->
            val s3Provider = attachResult.s3Provider
            val attach = attachResult.attach
            handle(
                articleRepository.saveAttachToS3(
                    format,
                    attach.s3Path,
                    s3Provider,
                    fileBody
                ),
                onSuccess = {
                    handle(
                        articleRepository.createThumbnail(
                            attach.s3Path,
                            attach.s3ThumbnailPath,
                            s3Provider.bucket,
                            versionName
                        ),
                        onSuccess = { thumbnailResult ->
                            if (thumbnailResult.contains("success")) {
                                // Only a thumbnail reply containing "success" counts as done. Any
                                // other text is reported as an error, even though the file was
                                // already stored.
                                callback.onSuccess(attach.id)
                            } else {
                                callback.onError(errorMessage)
                            }
                        },
                        onError = {
                            callback.onError(errorMessage)
                        }
                    )
                },
                onError = {
                    callback.onError(errorMessage)
                }
            )
        },
        onError = {
            callback.onError(errorMessage)
        }
    )
}
