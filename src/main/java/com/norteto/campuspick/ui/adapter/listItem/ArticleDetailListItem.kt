/*
 * Defines the rows of an article detail list. Each subtype fixes a ViewType in its constructor,
 * and the list reads it as viewType through ViewTypeItem. Data classes carry an article, link,
 * attachments or a comment. Objects stand for rows with no content, such as spacers, the ad slot
 * and load-more. Two sets of subtypes report the same view types.
 */
package com.norteto.campuspick.ui.adapter.listItem

import com.norteto.campuspick.data.model.Article
import com.norteto.campuspick.data.model.Comment
import com.norteto.campuspick.data.model.response.SaveArticleLinkResult
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem

sealed class ArticleDetailListItem(
    final override val viewType: ViewType,
) : ViewTypeItem {

    /**
     * Each constant except BODY, COMMUNITY_BOARD_AD and BLOCKED_COMMENT is reported by two
     * subtypes; for example, AttachLink and ArticleHeaderItem both report ATTACH_LINK.
     */
    enum class ViewType {
        BODY,
        ATTACH_LINK,
        ATTACH,
        ATTACH_LIST,
        COMMUNITY_BOARD_AD,
        PARENT_COMMENT,
        CHILD_COMMENT,
        MARGIN_1PX,
        MARGIN_8DP,
        MARGIN_12DP_WHITE,
        LOAD_MORE,
        BLOCKED_COMMENT,
    }

    data class Body(val article: Article) : ArticleDetailListItem(ViewType.BODY)

    data class AttachLink(val articleLink: SaveArticleLinkResult.ArticleLink) :
        ArticleDetailListItem(ViewType.ATTACH_LINK)

    data class Attach(val attach: Article.Attach) :
        ArticleDetailListItem(ViewType.ATTACH)

    data class AttachList(val attaches: List<Article.Attach>) :
        ArticleDetailListItem(ViewType.ATTACH_LIST)

    /**
     * A singleton with no payload, so every ad row in a list is the same instance and equal to
     * every other.
     */
    object CommunityBoardAd :
        ArticleDetailListItem(ViewType.COMMUNITY_BOARD_AD)

    data class ParentComment(val comment: Comment) :
        ArticleDetailListItem(ViewType.PARENT_COMMENT)

    data class ChildComment(val comment: Comment) :
        ArticleDetailListItem(ViewType.CHILD_COMMENT)

    object Margin1px : ArticleDetailListItem(ViewType.MARGIN_1PX)

    object Margin8dp : ArticleDetailListItem(ViewType.MARGIN_8DP)

    object Margin12dpWhite :
        ArticleDetailListItem(ViewType.MARGIN_12DP_WHITE)

    /**
     * Unlike CommentMoreItem, it carries no id, so the row does not say where loading should
     * resume.
     */
    object LoadMore :
        ArticleDetailListItem(ViewType.LOAD_MORE)

    // The rows under the names the screen, its view holders and the id selector use.
    data class ArticleHeaderItem(val link: SaveArticleLinkResult.ArticleLink) :
        ArticleDetailListItem(ViewType.ATTACH_LINK)

    data class ArticleItem(val attach: Article.Attach) : ArticleDetailListItem(ViewType.ATTACH)

    data class AttachmentListItem(val list: List<Article.Attach>) :
        ArticleDetailListItem(ViewType.ATTACH_LIST)

    // A top-level comment; VoteItem is a reply.
    data class CommentItem(val comment: Comment) : ArticleDetailListItem(ViewType.PARENT_COMMENT)

    data class VoteItem(val comment: Comment) : ArticleDetailListItem(ViewType.CHILD_COMMENT)

    // A comment hidden because its writer is blocked, keyed on the thread's parent id.
    data class BlockedCommentItem(val id: Long) : ArticleDetailListItem(ViewType.BLOCKED_COMMENT)

    // Requests the comments after itemId when bound.
    data class CommentMoreItem(val itemId: Long) : ArticleDetailListItem(ViewType.LOAD_MORE)

    /**
     * These three rows are objects, so a list can hold each one many times as the same instance.
     */
    object DividerItem : ArticleDetailListItem(ViewType.MARGIN_1PX)

    object SpacerItem : ArticleDetailListItem(ViewType.MARGIN_8DP)

    object CommentHeaderItem : ArticleDetailListItem(ViewType.MARGIN_12DP_WHITE)
}
