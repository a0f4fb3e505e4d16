package com.zalrivia.everytime.ui.article.detail

import com.norteto.core.type.AbuseType
import com.norteto.data.core.handle
import app.res2.StringResources

internal suspend fun reportArticle(model: ArticleDetailViewModel, abuseType: AbuseType?) {
    // Sends the chosen abuse reason index, or null when no type is given, and turns the numeric
    // result into a message.
    model.xmlArticleRepository.reportArticle(model.articleId, abuseType?.reasonIndex).handle(onSuccess = {
        val message = when (it) {
            -1 -> StringResources.err_already_reported
            0 -> StringResources.err_cannot_report
            1 -> StringResources.msg_reported
            else -> StringResources.err_unknown
        }
        model.events.emit(ArticleDetailEvent.ShowMessage(message))

        if (it == 1 && abuseType == null) {
            // A successful report made without an abuse type also signals deletion, for example
            // result 1 with abuseType null.
            model.events.emit(ArticleDetailEvent.ArticleDeleted)
        }
    })
}
