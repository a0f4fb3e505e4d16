package com.zalrivia.everytime.ui.appwidget

import androidx.annotation.StringRes
import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.model.Todo

/**
 * A row of the to-do widget list: a due-date section header or a to-do.
 */
sealed class TodoWidgetListItem(val viewType: ViewType) {
    data class Section(@StringRes val titleResId: Int) : TodoWidgetListItem(ViewType.SECTION)

    data class Item(val todo: Todo.TodoItem) : TodoWidgetListItem(ViewType.ITEM)

    enum class ViewType { SECTION, ITEM }

    /** How far off a to-do is due, in the order the widget lists them; each has its header title. */
    enum class DueDateType(@StringRes val headerTitleResId: Int) {
        OVERDUE(R.string.todo_widget_overdue),
        TODAY(R.string.today),
        TOMORROW(R.string.tomorrow),
        IN_7_DAYS(R.string.todo_widget_in_7_days),
        LATER(R.string.todo_widget_later),
        NO_DATE(R.string.todo_widget_no_date),
    }
}
