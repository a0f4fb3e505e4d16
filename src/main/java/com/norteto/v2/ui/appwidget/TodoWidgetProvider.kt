package com.norteto.v2.ui.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.norteto.v2.R
import com.norteto.v2.data.model.Todo
import com.norteto.v2.service.TodoUpdateService
import com.norteto.v2.ui.todo.TodoCreateActivity
import com.norteto.v2.ui.todo.TodoListActivity

/**
 * Clicks target javaClass, so a subclass receives its own broadcasts but still handles them in
 * these final overrides.
 */
open class TodoWidgetProvider : AppWidgetProvider() {

    final override fun onReceive(context: Context, intent: Intent) {
        // The base class handles the standard widget broadcasts first. Any action that matches
        // none of the checks below does nothing.
        super.onReceive(context, intent)

        if (intent.action.equals("refreshButtonClicked")) {
            val serviceIntent = Intent(context, TodoUpdateService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, serviceIntent.putExtra("todoWidget", true))
            } else {
                context.startService(serviceIntent)
            }
        } else if (intent.action.equals("todoCheckClicked")) {
            val item = intent.getParcelableExtra<Todo.TodoItem>("todoItem")!!
            val serviceIntent = Intent(context, TodoUpdateService::class.java).putExtra("todoId", item.id)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, serviceIntent.putExtra("todoWidget", true))
            } else {
                context.startService(serviceIntent)
            }
        } else if (intent.action.equals("todoItemClicked")) {
            val item = intent.getParcelableExtra<Todo.TodoItem>("todoItem")
            val activityIntent = Intent(context, TodoCreateActivity::class.java).putExtra("todo", item)
            val pendingIntent = PendingIntent.getActivity(context, 5, activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            try {
                pendingIntent.send()
            } catch (e: PendingIntent.CanceledException) {
                e.printStackTrace()
            }
        } else if (intent.action.equals("todoAddClicked")) {
            val activityIntent = Intent(context, TodoCreateActivity::class.java)
            val pendingIntent = PendingIntent.getActivity(context, 4, activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            try {
                pendingIntent.send()
            } catch (e: PendingIntent.CanceledException) {
                e.printStackTrace()
            }
        }
    }

    final override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (id in appWidgetIds.indices) {
            val views = RemoteViews(context.packageName, R.layout.widget_todo)
            val serviceIntent = Intent(context, TodoWidgetService::class.java)
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[id])
            // Extras are ignored when intents are compared, so putting the intent's own URI in its
            // data keeps each widget id's service intent distinct.
            serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))

            views.setRemoteAdapter(android.R.id.list, serviceIntent)
            views.setEmptyView(android.R.id.list, R.id.tv_empty_text)

            // header
            val intent = Intent(context, TodoListActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            views.setOnClickPendingIntent(R.id.tv_header_title, PendingIntent.getActivity(context, appWidgetIds[id], intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            // Add and refresh share the widget id as request code but differ in action, so they
            // remain separate PendingIntents.
            val addBroadcastIntent = PendingIntent.getBroadcast(context, appWidgetIds[id], Intent(context, javaClass).setAction("todoAddClicked"), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.iv_add, addBroadcastIntent)
            val refreshBroadcastIntent = PendingIntent.getBroadcast(context, appWidgetIds[id], Intent(context, javaClass).setAction("refreshButtonClicked"), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            views.setOnClickPendingIntent(R.id.iv_refresh, refreshBroadcastIntent)

            // list
            val flagsMutable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_CANCEL_CURRENT
            val clickPendingIntent = PendingIntent.getBroadcast(context, appWidgetIds[id], Intent(context, javaClass), flagsMutable)
            views.setPendingIntentTemplate(android.R.id.list, clickPendingIntent)

            appWidgetManager.updateAppWidget(appWidgetIds[id], views)
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds[id], android.R.id.list)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
