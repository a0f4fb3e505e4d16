package com.norteto.campuspick.ui.adapter.listItem

import com.norteto.campuspick.data.model.Article
import com.zalrivia.shared.ui.recyclerview.TypedListItem

/**
 * The rows of a campus pick board feed (ArticleListAdapter): posts in three layouts, the
 * community headers, notice and hashtag headers, the community name row, spacers, the load-more
 * row, the board ad and the partner-app install row. Each row fixes its view type.
 */
sealed class ArticleListItem(val viewType: ViewType) : TypedListItem {

    enum class ViewType {
        ARTICLE_DEFAULT, ARTICLE_WITHOUT_THUMBNAIL, ARTICLE_MULTIPLE_THUMBNAIL, ARTICLE_HEADER,
        ARTICLE_HEADER_WITHOUT_PICK, HEADER_NOTICE, HEADER_HASHTAG, COMMUNITY_NAME_HEADER, MARGIN_8DP,
        MARGIN_1PX, LOAD_MORE, COMMUNITY_BOARD_AD, CAMPUSPICK_INSTALL_DESC
    }

    override fun getItemType(): Enum<*> = viewType

    /** A row without data of its own, told apart from its neighbours by [key]. */
    interface Keyed {
        val key: Any
    }

    /** A row that belongs to one article. */
    sealed class BoardItem(viewType: ViewType) : ArticleListItem(viewType) {
        abstract val articleId: Long

        /** An article row; [content] is the text shown (the article's text unless the caller shortens it). */
        sealed class Post(val article: Article, val content: CharSequence?, viewType: ViewType) : BoardItem(viewType) {
            override val articleId: Long get() = article.id

            /** The article's attachments, without empty entries. */
            val attaches: List<Article.Attach> get() = article.attaches.orEmpty().filterNotNull()

            override fun equals(other: Any?): Boolean =
                other is Post && other.javaClass == javaClass && other.article == article && other.content?.toString() == content?.toString()

            override fun hashCode(): Int = 31 * article.hashCode() + (content?.toString()?.hashCode() ?: 0)
        }

        /** A post with one thumbnail. */
        class Default(article: Article, content: CharSequence? = article.text) : Post(article, content, ViewType.ARTICLE_DEFAULT)

        /** A post without a thumbnail. */
        class WithoutThumbnail(article: Article, content: CharSequence? = article.text) : Post(article, content, ViewType.ARTICLE_WITHOUT_THUMBNAIL)

        /** A post with several thumbnails. */
        class MultipleThumbnail(article: Article, content: CharSequence? = article.text) : Post(article, content, ViewType.ARTICLE_MULTIPLE_THUMBNAIL)

        /** The name of the community an article (of a search result) belongs to. */
        data class CommunityName(val communityId: Long, val title: String, override val articleId: Long) : BoardItem(ViewType.COMMUNITY_NAME_HEADER)
    }

    /** The community header with its pick button. */
    data class Header(
        val title: String,
        val info: String,
        val categoryName: String,
        val pickCount: Int,
        val isPick: Boolean,
    ) : ArticleListItem(ViewType.ARTICLE_HEADER)

    /** The community header of a community that cannot be picked. */
    data class HeaderWithoutPick(
        val title: String,
        val info: String,
        val categoryName: String,
        val pickCount: Int,
    ) : ArticleListItem(ViewType.ARTICLE_HEADER_WITHOUT_PICK)

    /** The board's notice. */
    data class Notice(val noticeId: Long, val title: String?, val content: String) : ArticleListItem(ViewType.HEADER_NOTICE)

    /** A hashtag header. */
    data class Hashtag(val title: String, val body: String?) : ArticleListItem(ViewType.HEADER_HASHTAG)

    /** A spacer of 8dp. */
    data class Margin8dp(override val key: Any) : ArticleListItem(ViewType.MARGIN_8DP), Keyed

    /** A divider of 1px. */
    data class Margin1px(override val key: Any) : ArticleListItem(ViewType.MARGIN_1PX), Keyed

    /** The row that asks for the next page when it is bound. */
    data class LoadMore(val communityId: Long) : ArticleListItem(ViewType.LOAD_MORE)

    /** The board's ad row. */
    data class CommunityBoardAd(override val key: Any) : ArticleListItem(ViewType.COMMUNITY_BOARD_AD), Keyed

    /** The partner-app install row. */
    data class InstallDesc(val userCount: Int) : ArticleListItem(ViewType.CAMPUSPICK_INSTALL_DESC)

    /** Receives a tap on a hashtag in a row. */
    interface HashTagClickListener {
        fun onHashTagClick(hashTag: String)
    }

    /** Receives a tap on a link in a row. */
    interface UrlClickListener {
        fun onUrlClick(url: String)
    }
}
