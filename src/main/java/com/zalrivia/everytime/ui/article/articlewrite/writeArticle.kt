/*
 * Posts the article through the repository, adding the activity's current categoryId and attachIds
 * to the given uploads. The reply is then routed: success goes to writeArticleResponse and failure
 * to writeArticleError. Each receives the progress dialog so it can dismiss it.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import android.app.ProgressDialog
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.UploadAttachData

suspend fun ArticleWriteActivity.writeArticle(
    boardId: Long,
    title: String,
    text: String,
    isAnonym: Boolean,
    isQuestion: Boolean,
    articleId: Long,
    uploads: List<UploadAttachData>,
    progress: ProgressDialog
) {
    handle(
        articleRepository.writeArticle(
            boardId,
            title,
            text,
            isAnonym,
            isQuestion,
            categoryId,
            articleId,
            attachIds,
            uploads
        ),
        onSuccess = { response ->
            writeArticleResponse(response, articleId, isAnonym, progress)
        },
        onError = {
            writeArticleError(progress)
        }
    )
}
