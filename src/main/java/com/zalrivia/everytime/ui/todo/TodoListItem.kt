package com.zalrivia.everytime.ui.todo

import com.zalrivia.everytime.data.model.Todo

/**
 * viewType is a ViewType ordinal, so reordering the enum constants changes every item's view type.
 */
sealed class TodoListItem(val viewType: Int) {
    data class TodoEntryItem(
        val todo: Todo.TodoItem,
        val showSubject: Boolean,
    ) : TodoListItem(ViewType.BODY.ordinal)

    data class SectionHeaderItem(val title: String?) : TodoListItem(ViewType.HEADER.ordinal)

    object FooterItem : TodoListItem(ViewType.FOOTER.ordinal)

    enum class ViewType {
        HEADER,
        BODY,
        FOOTER
    }
}
