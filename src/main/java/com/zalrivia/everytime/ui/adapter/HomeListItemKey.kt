/*
 * Picks a key for each home list item variant. ArticleGroupset, Banner, DailyCards and Lecture use
 * their data id, and the other listed variants use contentKey(). Any unlisted variant falls back
 * to its key property.
 */
package com.zalrivia.everytime.ui.adapter

import com.zalrivia.everytime.util.HomeListItem

// Key that identifies a home list item across list updates.
internal object HomeListItemKey : (HomeListItem) -> Any? {
    /**
     * The result is Any?, so a null id or key is returned unchanged.
     */
    override fun invoke(item: HomeListItem): Any? {
        return when (item) {
            is HomeListItem.ArticleGroupset -> item.data.id
            is HomeListItem.Banner -> item.data.id
            is HomeListItem.Cardset -> item.contentKey()
            is HomeListItem.DailyCards -> item.data.id
            is HomeListItem.HorizontalCardset -> item.contentKey()
            is HomeListItem.Header -> item.contentKey()
            is HomeListItem.Links -> item.contentKey()
            is HomeListItem.Lecture -> item.data.id
            is HomeListItem.Slideset -> item.contentKey()
            is HomeListItem.Timetable -> item.contentKey()
            is HomeListItem.Todo -> item.contentKey()
            else -> item.key
        }
    }
}
