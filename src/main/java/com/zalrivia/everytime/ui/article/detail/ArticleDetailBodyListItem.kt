package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.data.model.Attach
import com.zalrivia.everytime.data.model.Writer
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem

/**
 * Each subclass fixes its ViewType in the constructor, and itemViewType reports that value.
 */
sealed class ArticleDetailBodyListItem(val viewType: ViewType) : ViewTypeItem {

    override fun itemViewType() = viewType

    data class Article(
        val articleId: Long,
        val user: Writer,
        val createdAt: String,
        val title: String,
        val text: String,
    ) : ArticleDetailBodyListItem(ViewType.ARTICLE)

    data class AttachList(
        val attaches: List<Attach>
    ) : ArticleDetailBodyListItem(ViewType.ATTACH_LIST)

    data class AttachItem(
        val attach: Attach,
    ) : ArticleDetailBodyListItem(ViewType.ATTACH)

    data class Info(
        val articleId: Long,
        val voteCount: Int,
        val commentCount: Int,
        val scrapCount: Int,
        val isScrapped: Boolean,
    ) : ArticleDetailBodyListItem(ViewType.INFO)

    data class Manage(
        val articleId: Long,
        val isMine: Boolean,
        val isNotice: Boolean,
    ) : ArticleDetailBodyListItem(ViewType.MANAGE)

    /**
     * isMine defaults to false, so a caller that omits it gets a row not marked as the user's own.
     */
    data class BestComment(
        override val id: Long,
        override val isMine: Boolean = false,
        val parentId: Long?,
        val text: String,
        val createdAt: String,
        val posvote: Int,
        override val user: Writer,
    ) : ArticleDetailBodyListItem(ViewType.BEST_COMMENT), CommentComponent

    /**
     * An object, because this row carries no data and every use is the same instance.
     */
    object QuestionArticleDescItem : ArticleDetailBodyListItem(ViewType.QUESTION_ARTICLE_DESC)

    object CommunityBoardAdItem : ArticleDetailBodyListItem(ViewType.COMMUNITY_BOARD_AD)

    enum class ViewType {
        ARTICLE,
        ATTACH_LIST,
        ATTACH,
        QUESTION_ARTICLE_DESC,
        INFO,
        MANAGE,
        BEST_COMMENT,
        COMMUNITY_BOARD_AD
    }
}
