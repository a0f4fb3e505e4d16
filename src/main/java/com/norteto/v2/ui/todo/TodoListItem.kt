package com.norteto.v2.ui.todo

import com.norteto.v2.data.model.Todo

/**
 * viewType is a ViewType ordinal, so reordering the enum constants changes every item's view type.
 */
sealed class TodoListItem(val viewType: Int) {
    data class Body(
        val todo: Todo.TodoItem,
        val isShowSubjectName: Boolean,
    ) : TodoListItem(ViewType.BODY.ordinal)

    data class Header(val title: String?) : TodoListItem(ViewType.HEADER.ordinal)

    object Footer : TodoListItem(ViewType.FOOTER.ordinal)

    enum class ViewType {
        HEADER,
        BODY,
        FOOTER
    }
}
