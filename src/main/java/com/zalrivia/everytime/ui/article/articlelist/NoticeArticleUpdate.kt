package com.zalrivia.everytime.ui.article.articlelist

import com.norteto.data.core.model.HtmlString
import com.zalrivia.everytime.data.model.BoardInfo

/**
 * Update the notice article with the new title.
 *
 * Returns null when no title is given.
 */
internal class NoticeArticleUpdate(
    private val title: String?,
) : Function1<BoardInfo.NoticeArticle, BoardInfo.NoticeArticle?> {
    override fun invoke(article: BoardInfo.NoticeArticle): BoardInfo.NoticeArticle? {
        // A null title yields null, not the unchanged article, so callers must handle null.
        return title?.let { text -> article.copy(title = HtmlString.from(text)) }
    }
}
