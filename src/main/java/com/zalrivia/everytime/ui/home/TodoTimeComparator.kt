package com.zalrivia.everytime.ui.home

import com.zalrivia.everytime.data.model.Todo

internal object TodoTimeComparator : Function2<Todo.TodoItem, Todo.TodoItem, Int> {
    override fun invoke(
        first: Todo.TodoItem,
        second: Todo.TodoItem
    ): Int {
        val firstTime = first.time
        // Todos without a time are ordered after those with one.
        return when {
            firstTime.isNullOrEmpty() && second.time.isNullOrEmpty() -> 0
            // For example, first "09:00" and second null gives -1, so the timed item comes first.
            // Timed pairs compare as strings, character by character.
            second.time.isNullOrEmpty() -> -1
            firstTime.isNullOrEmpty() -> 1
            else -> first.time.compareTo(second.time)
        }
    }
}
