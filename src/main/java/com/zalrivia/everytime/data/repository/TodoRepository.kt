package com.zalrivia.everytime.data.repository

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import com.norteto.data.core.Result
import com.norteto.data.core.setResult
import com.norteto.data.core.response.ValueResponse
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.Todo
import com.zalrivia.everytime.data.service.TodoService
import com.zalrivia.everytime.service.TodoNotificationManager
import com.zalrivia.everytime.ui.appwidget.TodoWidgetProvider

class TodoRepository(
    private val todoService: TodoService,
    private val appInfo: EverytimeAppInfo,
    private val todoNotificationManager: TodoNotificationManager
) {
    suspend fun createTodo(
        text: String,
        subjectId: Long,
        date: String?,
        time: String?
    ): Result<Long> = setResult {
        todoService.createTodo(
            text,
            subjectId.toString(),
            date?.takeIf { it.isNotEmpty() },
            time?.takeIf { it.isNotEmpty() }
        ).value
    }

    suspend fun getTodoItem(): Result<Todo> = setResult {
        // With no stored timestamp, an empty string is passed instead of null.
        val updatedAt = appInfo.preferences.getString("todo_updated_at") ?: ""
        val res = todoService.getTodoItem(updatedAt)
        val todos = res.todolists
        // An empty response must not overwrite a locally stored todo list
        if (todos.isNullOrEmpty() && appInfo.todo != null) {
            // Returning early also skips notification rescheduling and the widget refresh.
            return@setResult res
        }
        // The response's own now value is saved alongside it.
        appInfo.saveTodo(res, res.now)
        todoNotificationManager.scheduleTodoNotification(appInfo.context)
        val ctx = appInfo.context
        val widgetIds = AppWidgetManager.getInstance(ctx)
            .getAppWidgetIds(ComponentName(ctx, TodoWidgetProvider::class.java))
        ctx.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
                .setClass(ctx, TodoWidgetProvider::class.java)
        )
        res
    }

    suspend fun removeTodo(id: Long): Result<Long> = setResult {
        // Only the response's value is kept, so the Result holds just the Long.
        todoService.removeTodo(id.toString()).value
    }

    suspend fun toggleItemCloseStatus(id: Long): Result<ValueResponse> = setResult {
        todoService.toggleItemCloseStatus(id.toString())
    }

    suspend fun updateTodo(
        id: Long,
        text: String,
        subjectId: Long,
        date: String?,
        time: String?
    ): Result<Long> = setResult {
        todoService.updateTodo(
            id.toString(),
            text,
            if (subjectId != 0L) subjectId.toString() else null,
            date?.takeIf { it.isNotEmpty() },
            time?.takeIf { it.isNotEmpty() }
        ).value
    }

}
