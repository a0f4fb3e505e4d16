package com.zalrivia.everytime.ui.adapter

import com.zalrivia.everytime.service.TodoUpdateService

/**
 * todoId must parse as a Long, else NumberFormatException. The service starts after the toggle.
 */
internal suspend fun HomeListAdapter.toggleDailyCardClosed(todoId: String) {
    todoRepository.toggleItemCloseStatus(todoId.toLong())
    TodoUpdateService.TodoServiceStarter.start(activity)
}
