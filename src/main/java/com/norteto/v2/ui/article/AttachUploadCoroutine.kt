/*
 * First upload step: registers the attachment for fragment.moim.id with the new file name, body
 * length and duration, then passes the creation result to attachSaveCoroutine or fails through the
 * callback.
 */
package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import kotlin.jvm.internal.Ref
import okhttp3.RequestBody

internal suspend fun attachUploadCoroutine(
    fragment: ArticleWriteFragment,
    newFileName: String,
    fileBody: RequestBody,
    duration: Ref.IntRef,
    format: String,
    callback: ArticleWriteFragment.UploadCallback
) = handle(
    fragment.articleRepository.createArticleAttach(
        fragment.moim.id,
        newFileName,
        fileBody.contentLength(),
        duration.element
    ),
    { result -> attachSaveCoroutine(fragment, format, fileBody, callback, result) },
    { attachFailureHandler(callback, it) }
)
