package com.zalrivia.everytime.ui.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import app.res2.LayoutIds
import app.res2.ViewIds
import androidx.core.content.ContextCompat
import com.zalrivia.everytime.data.model.Todo
import com.zalrivia.everytime.service.TodoUpdateService
import com.zalrivia.everytime.ui.todo.TodoCreateActivity
import com.zalrivia.everytime.ui.todo.TodoListActivity

class TodoWidgetProvider : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        when(intent.action) {
            "todoItemClicked" -> {
                val todoItem = intent.getParcelableExtra<Todo.TodoItem>("todoItem")
                val activityIntent = Intent(context, TodoCreateActivity::class.java)
                    .putExtra("todo", todoItem)
                    .putExtra("launched_without_splash", true)
                    .setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                    )
                val pendingIntent = PendingIntent.getActivity(context, 5, activityIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                try {
                    pendingIntent.send()
                } catch (e: PendingIntent.CanceledException) {
                    e.printStackTrace()
                }
            }
            "todoAddClicked" -> {
                val pendingIntent = PendingIntent.getActivity(context, 4,
                    Intent(context, TodoCreateActivity::class.java).putExtra(
                        "launched_without_splash", true).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                    or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                        ), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                try {
                    pendingIntent.send()
                } catch (e: PendingIntent.CanceledException) {
                    e.printStackTrace()
                }
            }
            "todoCheckClicked" -> {
                val todoItem = intent.getParcelableExtra<Todo.TodoItem>("todoItem") ?: return
                val serviceIntent = Intent(context, TodoUpdateService::class.java)
                    .putExtra("todoId", todoItem.id)
                if(Build.VERSION.SDK_INT >= 26) ContextCompat.startForegroundService(
                    context, serviceIntent.putExtra("todoWidget", true))
                else context.startService(serviceIntent)
            }
            "refreshButtonClicked" -> {
                val serviceIntent = Intent(context, TodoUpdateService::class.java)
                if(Build.VERSION.SDK_INT >= 26) ContextCompat.startForegroundService(
                    context, serviceIntent.putExtra("todoWidget", true))
                else context.startService(serviceIntent)
            }
        }
        // Passing every intent to the superclass lets AppWidgetProvider route standard widget
        // broadcasts, such as updates, to onUpdate.
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Each widget instance gets its own views and pending intents, with its id used as the
        // request code.
        for(appWidgetId in appWidgetIds) {
            val serviceIntent = Intent(context, TodoWidgetService::class.java)
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // Intent equality ignores extras, so writing the intent, widget id included, into its
            // data URI makes each widget's adapter intent distinct and stops the system from
            // sharing one factory between widgets.
            serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))

            val views = RemoteViews(context.packageName, LayoutIds.app_widget_todo).apply {
                setRemoteAdapter(ViewIds.listTodo, serviceIntent)
                // llEmpty is shown in place of the list whenever the factory reports zero items.
                setEmptyView(ViewIds.listTodo, ViewIds.llEmpty)

                // Header Open App Click Event
                val headerOpenAppIntent = Intent(context, TodoListActivity::class.java)
                    .putExtra("launched_without_splash", true)
                    .setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                    )
                // Using appWidgetId as the request code keeps the pending intents of different
                // widgets from cancelling each other under FLAG_CANCEL_CURRENT.
                val pendingIntent = PendingIntent.getActivity(context, appWidgetId,
                    headerOpenAppIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                setOnClickPendingIntent(ViewIds.tvTodoWidgetTitle, pendingIntent)

                // Header Add Click Event
                val addIntent = Intent(context, TodoWidgetProvider::class.java).setAction("todoAddClicked")
                val addPendingIntent = PendingIntent.getBroadcast(context, appWidgetId,
                    addIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                setOnClickPendingIntent(ViewIds.ivAdd, addPendingIntent)

                // Header Refresh Click Event
                val refreshIntent = Intent(context, TodoWidgetProvider::class.java).setAction("refreshButtonClicked")
                val refreshPendingIntent = PendingIntent.getBroadcast(context, appWidgetId,
                    refreshIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                setOnClickPendingIntent(ViewIds.ivRefresh, refreshPendingIntent)

                // List Item Open Todo Click Event
                val listIntent = Intent(context, TodoWidgetProvider::class.java)
                var flags = PendingIntent.FLAG_CANCEL_CURRENT
                if(Build.VERSION.SDK_INT >= 31) flags = flags or PendingIntent.FLAG_MUTABLE
                val listPendingIntent = PendingIntent.getBroadcast(context, appWidgetId,
                    listIntent, flags)
                setPendingIntentTemplate(ViewIds.listTodo, listPendingIntent)
            }
            appWidgetManager.updateAppWidget(appWidgetId, views)
            // Makes the host call the factory's onDataSetChanged, so the list reloads together
            // with the new layout.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, ViewIds.listTodo)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
