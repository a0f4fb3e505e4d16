/*
 * Lists every event an article list screen can emit: opening an article, board or article menu, ad
 * actions, tab and position changes, refresh and retry.
 */
package com.zalrivia.everytime.ui.article.articlelist

import com.norteto.data.ad.model.EverytimeAd
import com.zalrivia.everytime.data.model.Article
import com.zalrivia.everytime.data.model.BoardInfo

sealed class ArticleListEvent {

    class OpenArticle(val article: Article, val board: BoardInfo?) : ArticleListEvent()

    class OpenBoard(val boardId: Long, val board: BoardInfo?) : ArticleListEvent()

    class AdAction(val action: EverytimeAd.DefaultAction) : ArticleListEvent()

    class TabIndexChanged(val index: Int) : ArticleListEvent()

    class OpenArticleMenu(val article: Article) : ArticleListEvent()

    /**
     * Refresh and retry carry no data, so each is a single shared object.
     */
    object RefreshEvent : ArticleListEvent()

    object RetryEvent : ArticleListEvent()

    class PositionChanged(val position: Int) : ArticleListEvent()

}
