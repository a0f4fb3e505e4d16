package com.zalrivia.everytime.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import com.norteto.data.auth.AuthRepository
import com.zalrivia.everytime.data.model.Todo
import com.zalrivia.everytime.ui.MainActivity
import com.zalrivia.everytime.ui.MainTabNavigator
import com.zalrivia.everytime.util.NotificationHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.text.TextPatterns.stripHtmlBreaks as replaceHtml

@AndroidEntryPoint
class TodoNotificationBroadCastReceiver : Hilt_TodoNotificationBroadCastReceiver() {
  @Inject
  lateinit var authRepository: AuthRepository

  @Inject
  lateinit var notificationHelper: NotificationHelper

  @Inject
  lateinit var todoNotificationManager: TodoNotificationManager

  private fun showTodoNotification(item: Todo.TodoItem) {
    // The title is made single-line: HTML breaks are stripped, then double newlines are collapsed
    // and the rest become spaces, e.g. "a\n\nb" becomes "a\nb" and then "a b".
    val title = replaceHtml(item.text).replace("\n\n", "\n").replace("\n", " ")
    // Keeps the first five characters of the time, e.g. "18:30:00" gives "18:30"; a shorter string
    // throws, and the catch in onReceive absorbs it.
    val text = String.format("%s까지 할일을 끝내야 해요", item.time.substring(0, 5))

    val appIntent: Intent? =
      notificationHelper.toAppIntent(MainActivity.createNewTaskIntent(
        notificationHelper.context,
        MainTabNavigator.Home,
        "할 일"))

    // A request code taken from the current time, truncated to Int, keeps this PendingIntent from
    // matching and overwriting one made for an earlier notification.
    val actionIntent: PendingIntent =
      PendingIntent.getActivity(
        notificationHelper.context,
        System.currentTimeMillis().toInt(),
        appIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
      )
    notificationHelper.apply {
      // Notification channels exist only from Android O, and the channel must be created before
      // notify uses its id.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel != null)
        notificationManager.createNotificationChannel(channel)

      notificationManager.notify(101, buildNotification(text, title, true).apply {
        setContentIntent(actionIntent)
        setChannelId(notificationHelper.channelId)
      }.build())
    }
  }

  override fun onReceive(context: Context, intent: Intent) {
    super.onReceive(context, intent)
    if (intent.action == "TodoNotificationBroadCastReceiver.ACTION_NOTIFY_TODO" && intent.hasExtra("todo")) {
      if (authRepository.isAuthorized()) {
        try {
          // From Tiramisu the typed lookup is used; older versions use the untyped one, where the
          // safe cast turns a wrong type into null.
          val todo =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
              intent.getParcelableExtra("todo", Todo.TodoItem::class.java) else
              intent.getParcelableExtra<Parcelable>("todo") as? Todo.TodoItem

          if (todo != null) {
            showTodoNotification(todo)

            // Drop the alarm that just fired before the next one is scheduled
            (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.apply {
              // Request code 30 and this intent match the PendingIntent the manager registered;
              // FLAG_NO_CREATE returns null rather than creating one when none exists.
              PendingIntent.getBroadcast(context, 30, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)?.run {
                cancel()
                cancel(this)
              }
            }
          }
        } catch (e: Exception) {
        }

        // Runs whether or not a notification was shown or an exception was swallowed, so the alarm
        // chain continues.
        todoNotificationManager.scheduleTodoNotification(context)
      }
    }
  }
}
