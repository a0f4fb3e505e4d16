package com.norteto.v2.ui.subject

import com.norteto.v2.data.model.SubjectCampusSpec

/**
 * viewType is the ordinal of ViewType, so reordering the enum changes the values the adapter and
 * the item key receive.
 */
sealed class SubjectCategoryListItem(
    val viewType: Int
) {
    enum class ViewType {
        HEADER,
        ITEM,
        FOOTER
    }
    object Header : SubjectCategoryListItem(ViewType.HEADER.ordinal)
    object Footer : SubjectCategoryListItem(ViewType.FOOTER.ordinal)
    data class Item(
        val category: SubjectCampusSpec.Categories.Category,
        val isSelected: Boolean,
        var isQuick: Boolean
    ) : SubjectCategoryListItem(ViewType.ITEM.ordinal)
}
