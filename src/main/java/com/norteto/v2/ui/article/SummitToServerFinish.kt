/*
 * Sends the article and its uploads to the repository and routes the result to the success or
 * error handler, both of which close the progress dialog.
 */
package com.norteto.v2.ui.article

import android.app.ProgressDialog

import com.norteto.shared.data.handle
import com.norteto.v2.data.model.UploadAttachData

internal suspend fun ArticleWriteFragment.finishSummit(
    id: Int,
    title: String,
    text: String,
    isAnonym: Boolean,
    isQuestion: Boolean,
    articleId: Long,
    uploads: List<UploadAttachData>,
    progress: ProgressDialog,
) {
    // categoryId and deletedIds come from the fragment's own state rather than the parameters, and
    // id is widened to Long.
    val result = articleRepository.writeArticle(
        id.toLong(),
        title,
        text,
        isAnonym,
        isQuestion,
        categoryId,
        articleId,
        deletedIds,
        uploads,
    )
    result.handle(
        { response -> onSummitSuccess(response, progress) },
        { e -> onSummitError(e, progress) },
    )
}
