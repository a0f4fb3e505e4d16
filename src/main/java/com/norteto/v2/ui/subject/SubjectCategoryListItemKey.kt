/*
 * Gives each list row a stable key: the category id for items, otherwise its viewType.
 */
package com.norteto.v2.ui.subject

object SubjectCategoryListItemKey : Function1<SubjectCategoryListItem, Any> {
    override fun invoke(item: SubjectCategoryListItem): Any {
        return when (item) {
            is SubjectCategoryListItem.Item -> item.category.id
            else -> item.viewType
        }
    }
}
