package com.zalrivia.everytime.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.Todo
import com.zalrivia.everytime.data.repository.NotificationSettingRepository
import java.util.Date
import javax.inject.Inject
import app.text.SeoulDateFormats.createSeoulFormat

class TodoNotificationManager @Inject constructor(
  private val appInfo: EverytimeAppInfo,
  private val notificationSettingRepository: NotificationSettingRepository,
) {
  data class TodoWithDate(
    val todoItem: Todo.TodoItem,
    val date: Date,
  )

  private val defaultFormatter by lazy { createSeoulFormat("yyyy-MM-dd HH:mm:ss") }
  fun scheduleTodoNotification(context: Context) {
    val todo = appInfo.todo ?: return

    val type = notificationSettingRepository.todoNotificationType
    // The time setting is a lead in minutes before the due time.
    val time = notificationSettingRepository.todoNotificationTime

    if (type <= 0) {
      (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.apply {
        PendingIntent.getBroadcast(context, 30,
          Intent(context, TodoNotificationBroadCastReceiver::class.java)
            .setAction("TodoNotificationBroadCastReceiver.ACTION_NOTIFY_TODO"),
          PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)?.run {
          cancel()
          cancel(this)
        }
      }
    } else {
      (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.apply {

        // Earliest open todo whose reminder time (due time minus the lead minutes) is still ahead
        val nextTodo = todo.todolists
          ?.withIndex()
          ?.fold(Pair<Todo.TodoItem?, Date?>(null, null)) { acc, v ->
            if (!v.value.isClosed) {
              try {
                // An item whose date and time cannot be parsed is skipped and the accumulator is
                // kept.
                defaultFormatter.parse(v.value.date + " " + v.value.time)?.let { date ->
                  if ((date.time - System.currentTimeMillis() - time * 60 * 1000) > 0 && date.time < (acc.second?.time ?: Long.MAX_VALUE)) {
                    return@fold Pair(v.value, date)
                  }
                }
              } catch (e: Exception) {
              }
            }
            acc
          }?.run {
            if (first == null || second == null) {
              null
            } else {
              TodoWithDate(first!!, second!!)
            }
          }

        val pendingIntentTxt = Intent(context, TodoNotificationBroadCastReceiver::class.java)
          .setAction("TodoNotificationBroadCastReceiver.ACTION_NOTIFY_TODO")
          .putExtra("todo", nextTodo?.todoItem)

        PendingIntent.getBroadcast(context, 30, pendingIntentTxt,
          PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)?.run {
          cancel()
          cancel(this)
        }
        nextTodo?.date?.let {
          // For a 10 minute lead the alarm fires 600000 ms before the due time.
          val scheduledTime = it.time + (-time * 60 * 1000)
          val scheduledIntentTxt = PendingIntent.getBroadcast(context, 30, pendingIntentTxt, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

          // Without the exact alarm permission only an inexact alarm can be set
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !canScheduleExactAlarms()) {
            setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduledTime, scheduledIntentTxt)
          } else {
            setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduledTime, scheduledIntentTxt)
          }
        }
      }
    }
  }
}
