/*
 * Keys list rows: a keyword row by its text joined with its type name (e.g. "mathNAME"), any other
 * row by its view type.
 */
package com.norteto.v2.ui.subject

object SubjectKeywordListAdapterKeySelector : (SubjectKeywordListItem) -> Any {
    override fun invoke(item: SubjectKeywordListItem): Any {
        return if (item is SubjectKeywordListItem.KeywordItem) {
            item.keyword + item.type
        } else {
            item.viewType
        }
    }
}
