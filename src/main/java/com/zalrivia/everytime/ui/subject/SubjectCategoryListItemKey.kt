/*
 * Keys each list row by its category id, or by viewType for the top and bottom rows.
 */
package com.zalrivia.everytime.ui.subject

internal object SubjectCategoryListItemKey : Function1<SubjectCategoryListItem, Any> {
    override fun invoke(item: SubjectCategoryListItem): Any {
        return when (item) {
            is SubjectCategoryListItem.CategoryListItem -> item.category.id
            else -> item.viewType
        }
    }
}
