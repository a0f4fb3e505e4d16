/*
 * Blocks the given writer in the context of the current article, then emits a user-blocked event.
 */
package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.data.model.Writer

class BlockUserJob(private val model: ArticleDetailViewModel, private val user: Writer) {
    suspend fun execute() {
        model.articleRepository.blockUser(model.articleId, user)
        model.events.emit(ArticleDetailEvent.UserBlocked)
    }
}
