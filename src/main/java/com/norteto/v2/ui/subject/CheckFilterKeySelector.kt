/*
 * Picks a list key for a filter row: value items by name, other rows by view type.
 */
package com.norteto.v2.ui.subject

object CheckFilterKeySelector : (CheckFilterListItem) -> Any {
    override fun invoke(item: CheckFilterListItem): Any =
        if (item is CheckFilterListItem.CheckFilterValueItem) item.name else item.viewType
}
