package com.zalrivia.everytime.ui.article.detail

/**
 * 댓글 목록 항목을 구분하는 키를 고른다.
 */
internal class CommentItemIdSelector: (ArticleDetailCommentListItem) -> Any? {
    /**
     * CommentItem and ChildComment are keyed by their own id; other items by itemId.
     */
    override fun invoke(item: ArticleDetailCommentListItem): Any? {
        return when (item) {
            is ArticleDetailCommentListItem.CommentItem -> item.id
            is ArticleDetailCommentListItem.ChildComment -> item.id
            else -> item.viewType
        }
    }
}
