package com.norteto.v2.data.repository

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import com.norteto.shared.data.Result
import com.norteto.shared.data.response.ValueResponse
import com.norteto.shared.data.setResult
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.data.model.Todo
import com.norteto.v2.data.service.TodoService
import com.norteto.v2.service.TodoNotificationBroadCastReceiver
import com.norteto.v2.ui.appwidget.TodoWidgetProvider

class TodoRepository(
    private val todoService: TodoService,
    private val appInfo: EverytimeAppInfo,
) {

    suspend fun createTodo(
        text: String,
        subjectId: Long,
        date: String?,
        time: String?,
    ): Result<Long> {
        return setResult {
            todoService.createTodo(
                text,
                subjectId.toString(),
                if (date.isNullOrEmpty()) null else date,
                if (time.isNullOrEmpty()) null else time,
            ).value
        }
    }

    suspend fun getTodoItem(): Result<Todo> {
        val todo = try {
            // A failed fetch returns Error early, before any stored state, alarm or widget is
            // touched.
            todoService.getTodoItem(appInfo.preferences.getString("todo_updated_at") ?: "")
        } catch (e: Exception) {
            return Result.Error(e)
        }

        return try {
            // Store the fetched list when it has items, or when nothing is stored yet
            if (!todo.todolists.isNullOrEmpty() || (appInfo.getTodo() == null)) {
                appInfo.saveTodo(todo, todo.now)
                TodoNotificationBroadCastReceiver.scheduleTodoAlarm(
                    appInfo.context,
                    appInfo.getTodo()
                )

                // update observed widgets
                val context = appInfo.context
                val componentName = ComponentName(context, TodoWidgetProvider::class.java)
                // The broadcast is sent even if no widgets exist and the id array is empty.
                val appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName)

                context.sendBroadcast(
                    Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
                        .setClass(context, TodoWidgetProvider::class.java)
                )
            }
            Result.Success(todo)
        } catch (e: Exception) {
            // Failures in saving, scheduling or broadcasting also become Error, though the fetch
            // itself succeeded.
            Result.Error(e)
        }
    }

    suspend fun removeTodo(id: Long): Result<Long> {
        return setResult {
            todoService.removeTodo(id.toString()).value
        }
    }

    suspend fun toggleItemCloseStatus(id: Long): Result<ValueResponse> {
        return setResult {
            // Unlike the other calls, the whole ValueResponse is returned rather than its value.
            todoService.toggleItemCloseStatus(id.toString())
        }
    }

    suspend fun updateTodo(
        id: Long,
        text: String,
        subjectId: Long,
        date: String?,
        time: String?,
    ): Result<Long> {
        return setResult {
            todoService.updateTodo(
                id.toString(),
                text,
                subjectId.takeIf { it != 0L }?.toString(),
                if (date.isNullOrEmpty()) null else date,
                if (time.isNullOrEmpty()) null else time,
            ).value
        }
    }
}
