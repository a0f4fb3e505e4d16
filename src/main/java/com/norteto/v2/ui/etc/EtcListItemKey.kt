/*
 * Keys each item: profile and footer by view type, section and menu by title; sealed types make
 * the when exhaustive.
 */
package com.norteto.v2.ui.etc

internal object EtcListItemKey : (EtcListItem) -> Any? {
    override fun invoke(item: EtcListItem): Any? = when (item) {
        is EtcListItem.Profile -> item.itemViewType()
        is EtcListItem.Section -> item.title
        is EtcListItem.Menu -> item.getTitle()
        EtcListItem.FooterItem -> item.itemViewType()
    }
}
