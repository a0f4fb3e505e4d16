/*
 * Models the rows the article detail body can show as one sealed type, where each subclass passes
 * a fixed ViewType to the base constructor. An adapter can call itemViewType on any row to pick a
 * holder and then read that row's fields. Several rows add read-only aliases that return an
 * existing property under a second name. Rows that carry no data are singletons.
 */
package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.data.model.Attach
import com.zalrivia.everytime.data.model.Writer
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem

sealed class ArticleDetailBodyListItem(override val viewType: ViewType) : ViewTypeItem {

    /**
     * Returns the ViewType that the subclass gave to the base constructor.
     */
    override fun itemViewType() = viewType

    data class ArticleItem(
        val articleId: Long,
        val user: Writer,
        val createdAt: String,
        val title: String,
        val text: String,
    ) : ArticleDetailBodyListItem(ViewType.ARTICLE) {
        // The names the article row holder and the adapter read.
        val writer: Writer get() = user
        val time: String get() = createdAt
        /**
         * Both content and body return text, so either name yields the article body.
         */
        val content: String get() = text
        val body: String get() = text
    }

    data class AttachListItem(
        val attaches: List<Attach>
    ) : ArticleDetailBodyListItem(ViewType.ATTACH_LIST) {
        val attachList: List<Attach> get() = attaches
    }

    /** One attachment with its caption (the program names this row CommentItem). */
    data class CommentItem(
        val attach: Attach,
    ) : ArticleDetailBodyListItem(ViewType.ATTACH)

    /**
     * Holds the counters and scrap state for the article's info row.
     */
    data class BodyItem(
        val articleId: Long,
        val posVote: Int,
        val commentCount: Int,
        val scrapCount: Int,
        val isScrapped: Boolean,
    ) : ArticleDetailBodyListItem(ViewType.INFO) {
        val likeCount: Int get() = posVote
    }

    data class ManageItem(
        val articleId: Long,
        val isMine: Boolean,
        val isNotice: Boolean,
    ) : ArticleDetailBodyListItem(ViewType.MANAGE)

    /**
     * A best comment row that fills CommentComponent's id, isMine and user; isMine is false unless
     * it is given.
     */
    data class ArticleBodyItem(
        override val id: Long,
        override val isMine: Boolean = false,
        val parentId: Long?,
        val text: String,
        val createdAt: String,
        val posVote: Int,
        override val user: Writer,
    ) : ArticleDetailBodyListItem(ViewType.BEST_COMMENT), CommentComponent {
        // The names the best comment holder reads.
        val content: String get() = text
        val likeCount: Int get() = posVote
        /**
         * The title is the writer's nickname value, not the comment text.
         */
        val title: String get() = user.nickname.value
    }

    object QuestionItem : ArticleDetailBodyListItem(ViewType.QUESTION_ARTICLE_DESC)

    /**
     * EndItem below uses this same ViewType, so itemViewType returns the same value for both.
     */
    object CommunityBoardAdItem : ArticleDetailBodyListItem(ViewType.COMMUNITY_BOARD_AD)

    /** The last row of the body: the community board ad. */
    object EndItem : ArticleDetailBodyListItem(ViewType.COMMUNITY_BOARD_AD)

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
