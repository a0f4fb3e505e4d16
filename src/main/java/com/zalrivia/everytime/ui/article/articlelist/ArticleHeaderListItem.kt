/*
 * Models the rows of an article list header as a closed set of items, each giving a ViewType
 * through getItemType so a typed list can pick a layout for each row. Two sealed subclasses carry
 * data: one header article, or a list of them. The objects carry no data and stand for rows such
 * as the ad, margins and divider. Every item's type comes from the ViewType passed to its
 * constructor.
 */
package com.zalrivia.everytime.ui.article.articlelist

import com.zalrivia.everytime.data.model.BoardInfo
import com.zalrivia.shared.ui.recyclerview.TypedListItem

sealed class ArticleHeaderListItem(val viewType: ViewType) : TypedListItem {
    /**
     * The call goes getItemType, then itemType, then currentViewType, ending at the constructor's
     * viewType unless a subclass overrides a step.
     */
    override fun getItemType(): Enum<*> = itemType()

    open fun itemType(): Enum<*> = currentViewType()

    open fun currentViewType(): ViewType = viewType

    /**
     * Some values are shared by several objects; for example, CommunityBoardAdItem and
     * TopHeaderItem both report COMMUNITY_BOARD_AD, so both use the same row type.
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
     * The final overrides return headerViewType directly, and it is the same value passed up as
     * viewType, so the result matches the base path.
     */
    sealed class SingleHeaderItem(val headerViewType: ViewType) : ArticleHeaderListItem(headerViewType) {
        final override fun itemType(): Enum<*> = headerViewType

        final override fun currentViewType(): ViewType = headerViewType

        abstract fun headerArticle(): BoardInfo.HeaderArticle

        /**
         * In each subclass, article and headerArticle() return the same object; article keeps the
         * narrower type, such as NoticeArticle.
         */
        abstract val article: BoardInfo.HeaderArticle

        data class NoticeSingleHeaderItem(override val article: BoardInfo.NoticeArticle) : SingleHeaderItem(ViewType.NOTICE_ARTICLE_HEADER) {
            override fun headerArticle(): BoardInfo.HeaderArticle = article
        }

        data class QuestionSingleHeaderItem(override val article: BoardInfo.QuestionArticle) : SingleHeaderItem(ViewType.QUESTION_ARTICLE_HEADER) {
            override fun headerArticle(): BoardInfo.HeaderArticle = article
        }

        data class PopularSingleHeaderItem(override val article: BoardInfo.PopularArticle) : SingleHeaderItem(ViewType.POPULAR_ARTICLE_HEADER) {
            override fun headerArticle(): BoardInfo.HeaderArticle = article
        }
    }

    sealed class ListHeaderItem(val headerViewType: ViewType) : ArticleHeaderListItem(headerViewType) {
        final override fun itemType(): Enum<*> = headerViewType

        final override fun currentViewType(): ViewType = headerViewType

        abstract fun headerArticles(): List<BoardInfo.HeaderArticle>

        /**
         * Rebuilt from headerArticles() on every read with no caching; an empty articleList gives
         * empty items.
         */
        val items: List<BoardInfo.HeaderArticle> get() = headerArticles()

        data class NoticeListHeaderItem(val articleList: List<BoardInfo.HeaderArticle>) : ListHeaderItem(ViewType.NOTICE_LIST_HEADER) {
            override fun headerArticles(): List<BoardInfo.HeaderArticle> = articleList
        }

        data class QuestionListHeaderItem(val articleList: List<BoardInfo.HeaderArticle>) : ListHeaderItem(ViewType.QUESTION_LIST_HEADER) {
            override fun headerArticles(): List<BoardInfo.HeaderArticle> = articleList
        }
    }

    /**
     * Singletons with no fields, so two references are equal only when they are the same object.
     */
    object CommunityBoardAdItem : ArticleHeaderListItem(ViewType.COMMUNITY_BOARD_AD)

    object Margin16dpItem : ArticleHeaderListItem(ViewType.MARGIN_16DP)

    object DividerItem : ArticleHeaderListItem(ViewType.DIVIDER)

    object Margin8dpItem : ArticleHeaderListItem(ViewType.MARGIN_8DP)

    object BestNoticeItem : ArticleHeaderListItem(ViewType.BEST_NOTICE)

    object HotNoticeItem : ArticleHeaderListItem(ViewType.HOT_NOTICE)

    // The rows the board header is built from (BaseArticleListViewModel): the ad row on top, then spacing.
    object TopHeaderItem : ArticleHeaderListItem(ViewType.COMMUNITY_BOARD_AD)

    /**
     * These repeat the types of DividerItem, Margin16dpItem and Margin8dpItem but are separate
     * objects, so they never compare equal to them.
     */
    object DividerHeaderItem : ArticleHeaderListItem(ViewType.DIVIDER)

    object SpaceHeaderItem : ArticleHeaderListItem(ViewType.MARGIN_16DP)

    object BottomHeaderItem : ArticleHeaderListItem(ViewType.MARGIN_8DP)
}
