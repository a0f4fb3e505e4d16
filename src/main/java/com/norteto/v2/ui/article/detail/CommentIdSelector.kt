package com.norteto.v2.ui.article.detail

// Identifies a list item by its comment id, or by its view type for non-comment rows.
internal object CommentIdSelector : (ArticleDetailCommentListItem) -> Any {
    /**
     * Ids are Long and view types are enum values, so the two kinds of key never match each other.
     */
    override fun invoke(item: ArticleDetailCommentListItem): Any = when (item) {
        is ArticleDetailCommentListItem.ChildComment -> item.id
        is ArticleDetailCommentListItem.Comment2 -> item.id
        else -> item.viewType
    }
}
