/*
 * Keys each community list item by its menu or its value for the five listed kinds, and by view
 * type otherwise, so two items of another kind with the same view type get the same key.
 */
package com.norteto.campuspick.ui.adapter

import com.norteto.campuspick.ui.adapter.listItem.CommunityListItem

object CommunityIdSelector : (CommunityListItem) -> Any? {
    override fun invoke(item: CommunityListItem): Any? {
        return when (item) {
            is CommunityListItem.InfoMenu -> item.menu
            is CommunityListItem.CommunityIdItem -> item.value
            is CommunityListItem.CommunityTitleItem -> item.value
            is CommunityListItem.MyActivity -> item.value
            is CommunityListItem.CommunityFooterItem -> item.value
            else -> item.viewType
        }
    }
}
