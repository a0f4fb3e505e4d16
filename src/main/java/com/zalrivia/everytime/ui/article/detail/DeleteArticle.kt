/*
 * Deletes the current article by id and passes the returned code to handleDeleteArticleResult.
 */
package com.zalrivia.everytime.ui.article.detail

import com.norteto.data.core.handle

// 게시글 삭제
internal suspend fun ArticleDetailViewModel.deleteArticle() {
    xmlArticleRepository.deleteArticle(articleId).handle(onSuccess = {
        handleDeleteArticleResult(it)
    })
}
