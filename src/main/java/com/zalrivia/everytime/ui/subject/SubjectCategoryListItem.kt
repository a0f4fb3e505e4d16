/*
 * Row types for the category list. Each row's viewType is its ViewType ordinal, so HEADER is 0,
 * ITEM 1 and FOOTER 2.
 */
package com.zalrivia.everytime.ui.subject

import com.zalrivia.everytime.data.model.SubjectCampusSpec

sealed class SubjectCategoryListItem(
    val viewType: Int
) {
    enum class ViewType {
        HEADER,
        ITEM,
        FOOTER
    }
    object TopListItem : SubjectCategoryListItem(ViewType.HEADER.ordinal)
    object BottomListItem : SubjectCategoryListItem(ViewType.FOOTER.ordinal)
    data class CategoryListItem(
        val category: SubjectCampusSpec.Categories.Category,
        val selected: Boolean,
        var isQuick: Boolean
    ) : SubjectCategoryListItem(ViewType.ITEM.ordinal)
}
