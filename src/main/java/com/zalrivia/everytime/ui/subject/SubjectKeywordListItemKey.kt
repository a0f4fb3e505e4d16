package com.zalrivia.everytime.ui.subject

/**
 * Key of an item in the keyword list: a keyword entry by its text and type, any other item by its own key.
 */
internal val subjectKeywordListItemKey: (SubjectKeywordListItem) -> Any? = {
    if (it is SubjectKeywordListItem.KeywordItem) it.keyword + it.type else it.key
}
