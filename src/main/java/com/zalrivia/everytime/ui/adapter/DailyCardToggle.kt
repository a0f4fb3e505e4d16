package com.zalrivia.everytime.ui.adapter

import com.zalrivia.everytime.service.TodoUpdateService

/**
 * subjectId must parse as a Long, else NumberFormatException. The service starts after the toggle.
 */
internal suspend fun HomeListAdapter.toggleDailyCardClosed(subjectId: String) {
    todoRepository.toggleItemCloseStatus(subjectId.toLong())
    TodoUpdateService.TodoServiceStarter.start(activity)
}
