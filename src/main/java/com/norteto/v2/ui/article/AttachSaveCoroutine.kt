/*
 * Second upload step: stores the file body at the attach's s3Path through the s3Provider returned
 * by the create call, then continues to thumbnail creation, or reports an error through the
 * callback.
 */
package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import com.norteto.v2.data.model.AttachCreateResult
import okhttp3.RequestBody

internal suspend fun attachSaveCoroutine(
    fragment: ArticleWriteFragment,
    format: String,
    fileBody: RequestBody,
    callback: ArticleWriteFragment.UploadCallback,
    result: AttachCreateResult
) = handle(
    fragment.articleRepository.saveAttachToS3(
        format,
        result.attach.s3Path,
        result.s3Provider,
        fileBody
    ),
    { thumbnailCreateCoroutine(fragment, result.attach, result.s3Provider, callback) },
    { attachSaveFailureHandler(callback, it) }
)
