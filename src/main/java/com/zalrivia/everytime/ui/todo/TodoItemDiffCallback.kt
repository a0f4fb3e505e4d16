package com.zalrivia.everytime.ui.todo

import androidx.recyclerview.widget.DiffUtil

class TodoItemDiffCallback : DiffUtil.ItemCallback<TodoListItem>() {

    override fun areItemsTheSame(oldItem: TodoListItem, newItem: TodoListItem): Boolean {
        return if (oldItem is TodoListItem.TodoEntryItem && newItem is TodoListItem.TodoEntryItem) {
            oldItem.todo.id == newItem.todo.id
        } else oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: TodoListItem, newItem: TodoListItem): Boolean {
        return oldItem == newItem
    }
}
