/*
 * Keys each home list item: ads by their ad id, section titles by their value, and other unlisted
 * kinds by view type.
 */
package com.norteto.campuspick.ui.adapter

import com.norteto.campuspick.ui.adapter.listItem.HomeListItem

object HomeIdSelector : (HomeListItem) -> Any? {
    override fun invoke(item: HomeListItem): Any? {
        // A card item joins two ids with a space, so a value id of 5 with no card gives "5 null".
        return when (item) {
            is HomeListItem.AdCardListItem -> item.value.ad.id
            is HomeListItem.HomeCardItem -> {
                "${item.value.id} ${item.card?.id}"
            }
            is HomeListItem.HomeSectionTitleItem -> item.value
            else -> item.viewType
        }
    }
}
