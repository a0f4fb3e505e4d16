/*
 * Defines the row kinds of the keyword list. Each row carries a view type, taken from the ViewType
 * ordinal. Keyword rows also carry a KeywordType and the keyword text.
 */
package com.zalrivia.everytime.ui.subject

sealed class SubjectKeywordListItem(val viewType: Int) {
    /** Key of a non-keyword row: its view type (one row of each). */
    val key: Any get() = viewType

    object HeaderItem: SubjectKeywordListItem(ViewType.HEADER.ordinal)
    data class KeywordItem(val type: SubjectKeywordListItem.KeywordType, val keyword: String) : SubjectKeywordListItem(ViewType.ITEM.ordinal) {
        override fun toString(): String = "Item(type=$type, keyword=$keyword)"
    }
    object FooterItem: SubjectKeywordListItem(ViewType.FOOTER.ordinal)
    object ResetItem: SubjectKeywordListItem(ViewType.RESET.ordinal)

    enum class ViewType {
        HEADER,
        ITEM,
        FOOTER,
        RESET
    }
    /**
     * Each tag is its constant's name in lower case, so calling uppercase() on a tag gives back a
     * name that valueOf accepts.
     */
    enum class KeywordType(val tag: String) {
        NAME("name"), PLACE("place"), PROFESSOR("professor"), CODE("code")
    }
}
