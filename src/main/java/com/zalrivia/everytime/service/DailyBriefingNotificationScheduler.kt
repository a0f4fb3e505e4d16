/*
 * Keeps two daily briefing alarms, "today" (type 10) and "tomorrow" (type 11), in step with the
 * stored settings. Each alarm is a broadcast to DailyBriefingNotificationBroadCastReceiver.
 * rescheduleDailyBriefings reads the repository and either cancels both alarms or schedules each
 * one whose hour is positive. The companion functions do the AlarmManager work and need no
 * instance. Type 10 maps to request code 40 and every other type maps to 41. Cancel and schedule
 * build the same action, component and request code, so they match the same PendingIntent; extras
 * are ignored when PendingIntents are matched.
 */
package com.zalrivia.everytime.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.zalrivia.everytime.data.repository.NotificationSettingRepository
import java.util.Calendar
import java.util.Date

class DailyBriefingNotificationScheduler(
    val notificationSettingRepository: NotificationSettingRepository
){

    fun rescheduleDailyBriefings(context: Context) {
        // A type of zero or below turns off both alarms, whatever the two hour settings hold.
        val notificationGlobalEnable = notificationSettingRepository.dailyBriefingNotificationType > 0
        val todayTime = notificationSettingRepository.dailyBriefingTodayNotificationTime
        val tomorrowTime = notificationSettingRepository.dailyBriefingTomorrowNotificationTime

        if(!notificationGlobalEnable){
            //disable
            cancelDailyBriefingAlarm(context,10)
            cancelDailyBriefingAlarm(context,11)
        }else if(notificationGlobalEnable){
            // An hour of 0 or below skips scheduling this type but leaves any earlier alarm of
            // that type registered.
            if(todayTime > 0){
                scheduleDailyBriefingAlarm(context, 10, todayTime)
            }
            if(tomorrowTime > 0){
                scheduleDailyBriefingAlarm(context, 11, tomorrowTime)
            }
        }
    }

    companion object {
        // type 10 (today) uses request code 40, any other type (tomorrow) uses 41
        fun cancelDailyBriefingAlarm(context: Context, type:Int){
            val manager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return

            val intent = Intent(context, DailyBriefingNotificationBroadCastReceiver::class.java).setAction(
                "DailyBriefingNotificationBroadCastReceiver.ACTION_DAILY_BRIEFING")

            // With FLAG_NO_CREATE this returns null when no matching PendingIntent exists, so
            // there is nothing to cancel.
            PendingIntent.getBroadcast(context,
                if(type == 10){ 40 }else{ 41 },intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )?.let{
                // Both steps are done: the PendingIntent is invalidated, and the alarm is removed
                // from AlarmManager.
                it.cancel()
                manager.cancel(it)
            }
        }

        fun scheduleDailyBriefingAlarm(context: Context,type:Int,time:Int) {
            val manager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return

            // The time is an hour of the day. Minutes and seconds are zeroed, while milliseconds
            // keep their current value.
            val c = Calendar.getInstance().apply {
                this.time = Date()
                set(Calendar.HOUR_OF_DAY, time)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }

            // If that hour has already passed today, the alarm moves to tomorrow. Example: at
            // 14:30 with time 9, it goes from 09:00 today to 09:00 tomorrow; with time 20 it stays
            // at 20:00 today.
            if(c.before(Calendar.getInstance())){
                c.add(Calendar.DATE,1)
            }

            val intent = Intent(context, DailyBriefingNotificationBroadCastReceiver::class.java).setAction(
                "DailyBriefingNotificationBroadCastReceiver.ACTION_DAILY_BRIEFING").putExtra(
                "dailyBriefing", type)
            val requestCode = if(type == 10){ 40 }else{ 41 }

            //기존 알람 취소
            PendingIntent.getBroadcast(
                context,
                if(type == 10){ 40 }else{ 41 },
                intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )?.let {
                it.cancel()
                manager.cancel(it)
            }

            //새 알람 등록
            val pendingIntent = PendingIntent.getBroadcast(context, requestCode,intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // On Android 12 and later without exact-alarm permission, the alarm falls back to an
            // inexact one that may fire late. Both calls set a one-shot alarm that can fire in
            // Doze, and nothing here repeats it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !manager.canScheduleExactAlarms()){
                manager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    c.timeInMillis,
                    pendingIntent
                )
            }else{
                manager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    c.timeInMillis,
                    pendingIntent
                )
            }
        }
    }
}
