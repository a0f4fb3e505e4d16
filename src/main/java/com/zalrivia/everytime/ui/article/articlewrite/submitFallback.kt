/*
 * Sends the article to the current board, with sendArticle's fourth argument forced to true.
 */
package com.zalrivia.everytime.ui.article.articlewrite

fun ArticleWriteActivity.submitFallback(
    title: String,
    text: String,
    isQuestion: Boolean,
    articleId: Long
) {
    sendArticle(board.id, title, text, true, isQuestion, articleId)
}
