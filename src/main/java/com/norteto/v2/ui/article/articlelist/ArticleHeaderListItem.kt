package com.norteto.v2.ui.article.articlelist

import com.norteto.v2.data.model.BoardInfo
import com.zalrivia.shared.ui.recyclerview.RecyclerViewItem

/**
 * itemType() goes through currentViewType(), so a subclass that overrides only currentViewType()
 * changes both.
 */
sealed class ArticleHeaderListItem(val viewType: ViewType) : RecyclerViewItem {
    override fun itemType(): Enum<*> = currentViewType()

    open fun currentViewType(): ViewType = viewType

    /**
     * Each constant belongs to exactly one item class below.
     */
    enum class ViewType {
        NOTICE_ARTICLE_HEADER,
        QUESTION_ARTICLE_HEADER,
        POPULAR_ARTICLE_HEADER,
        COMMUNITY_BOARD_AD,
        NOTICE_LIST_HEADER,
        QUESTION_LIST_HEADER,
        MARGIN_8DP,
        MARGIN_16DP,
        DIVIDER,
        BEST_NOTICE,
        HOT_NOTICE,
    }

    /**
     * The final overrides pin both itemType() and currentViewType() to the constructor's header
     * type, which is the same value passed up as viewType. Data subclasses cannot change it.
     */
    abstract class HeaderArticleItem(val headerViewType: ViewType) : ArticleHeaderListItem(headerViewType) {
        final override fun itemType(): Enum<*> = headerViewType

        final override fun currentViewType(): ViewType = headerViewType

        abstract fun headerArticle(): BoardInfo.HeaderArticle

        data class Notice(val article: BoardInfo.NoticeArticle) : HeaderArticleItem(ViewType.NOTICE_ARTICLE_HEADER) {
            override fun headerArticle(): BoardInfo.HeaderArticle = article
        }

        data class Question(val article: BoardInfo.QuestionArticle) : HeaderArticleItem(ViewType.QUESTION_ARTICLE_HEADER) {
            override fun headerArticle(): BoardInfo.HeaderArticle = article
        }

        data class Popular(val article: BoardInfo.PopularArticle) : HeaderArticleItem(ViewType.POPULAR_ARTICLE_HEADER) {
            override fun headerArticle(): BoardInfo.HeaderArticle = article
        }
    }

    /**
     * Pinned the same way as HeaderArticleItem. Both list items return the list they were built
     * with.
     */
    abstract class HeaderGroupItem(val headerViewType: ViewType) : ArticleHeaderListItem(headerViewType) {
        final override fun itemType(): Enum<*> = headerViewType

        final override fun currentViewType(): ViewType = headerViewType

        abstract fun headerArticles(): List<BoardInfo.HeaderArticle>

        data class NoticeList(val articleList: List<BoardInfo.HeaderArticle>) : HeaderGroupItem(ViewType.NOTICE_LIST_HEADER) {
            override fun headerArticles(): List<BoardInfo.HeaderArticle> = articleList
        }

        data class QuestionList(val articleList: List<BoardInfo.HeaderArticle>) : HeaderGroupItem(ViewType.QUESTION_LIST_HEADER) {
            override fun headerArticles(): List<BoardInfo.HeaderArticle> = articleList
        }
    }

    /**
     * These rows hold no data, so every occurrence of one is the same shared instance.
     */
    object CommunityBoardAdItem : ArticleHeaderListItem(ViewType.COMMUNITY_BOARD_AD)

    object Margin16dpItem : ArticleHeaderListItem(ViewType.MARGIN_16DP)

    object DividerItem : ArticleHeaderListItem(ViewType.DIVIDER)

    object Margin8dpItem : ArticleHeaderListItem(ViewType.MARGIN_8DP)

    object BestNoticeItem : ArticleHeaderListItem(ViewType.BEST_NOTICE)

    object HotNoticeItem : ArticleHeaderListItem(ViewType.HOT_NOTICE)
}
