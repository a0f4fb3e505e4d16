package com.zalrivia.everytime.ui.article.articlelist

import com.norteto.data.core.model.HtmlString
import com.zalrivia.everytime.data.model.BoardInfo

/**
 * Update the question article with the new title.
 *
 * Returns null when no title is given.
 */
internal class QuestionArticleUpdate(
    private val title: String?,
) : Function1<BoardInfo.QuestionArticle, BoardInfo.QuestionArticle?> {
    override fun invoke(article: BoardInfo.QuestionArticle): BoardInfo.QuestionArticle? {
        // With no title the result is null rather than the original article, so callers must check
        // for it.
        return title?.let { text -> article.copy(title = HtmlString.from(text)) }
    }
}
