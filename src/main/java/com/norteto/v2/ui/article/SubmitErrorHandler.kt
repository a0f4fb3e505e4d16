/*
 * On any error, it uploads the article anyway with the anonymous flag set.
 */
package com.norteto.v2.ui.article

internal fun ArticleWriteFragment.onSubmitError(
    e: Throwable,
    title: String,
    text: String,
    isQuestion: Boolean,
    aId: Long,
) {
    uploadArticle(moim.id, title, text, true, isQuestion, aId)
}
