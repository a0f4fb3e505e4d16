/*
 * Maps each home list item to an identity for diffing. Article, board, lecture and ad rows use
 * their model ids. The other listed kinds use each item's own key, and any unlisted kind falls
 * back to its view type.
 */
package com.norteto.v2.ui.adapter

import com.norteto.v2.util.HomeListItem

/**
 * Stable identifier of a home list item, used for diffing.
 */
internal object HomeListItemIdSelector : (HomeListItem) -> Any? {
    /**
     * Items that reach the else branch all share one id per view type.
     */
    override fun invoke(it: HomeListItem) = when (it) {
        is HomeListItem.ArticleItem -> it.article.id
        is HomeListItem.BoardItem -> it.board.id
        is HomeListItem.DailyCardsItem -> it.itemKey()
        is HomeListItem.LectureItem -> it.lecture.id
        is HomeListItem.LinksItem -> it.itemKey()
        is HomeListItem.SlidesetItem -> it.itemKey()
        is HomeListItem.ArticleGroupsetItem -> it.itemKey()
        is HomeListItem.AdItem -> it.ad.id
        is HomeListItem.NoticeItem -> it.itemKey()
        is HomeListItem.TitleItem -> it.itemKey()
        is HomeListItem.FooterItem -> it.itemKey()
        else -> it.viewType
    }
}
