package com.norteto.v2.ui.adapter

import com.norteto.v2.service.TodoUpdateService

internal suspend fun HomeListAdapter.toggleDailyCardClose(
    subjectId: String
) {
    // subjectId must be numeric, because toLong throws otherwise.
    todoRepository.toggleItemCloseStatus(subjectId.toLong())
    TodoUpdateService.Starter.start(activity)
}
