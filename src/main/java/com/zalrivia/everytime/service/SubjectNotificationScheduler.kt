/*
 * Keeps one alarm that warns ahead of the next class in the current semester's timetable, or
 * removes that alarm when subject notifications are turned off. When enabled, the code takes the
 * next subject from the timetable and converts its start slot into a day and clock time. It
 * subtracts the lead time from that, then registers a broadcast to
 * SubjectNotificationBroadCastReceiver that carries the subject. Both branches use request code
 * 10, so each call replaces or cancels the same single alarm.
 */
package com.zalrivia.everytime.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.data.repository.NotificationSettingRepository
import java.util.Calendar

class SubjectNotificationScheduler(
    val appInfo: EverytimeAppInfo,
    val notificationSettingRepository: NotificationSettingRepository
){
    fun scheduleSubjectNotification(context: Context) {
        // With no timetable for the current semester, the method returns before either branch, so
        // an existing alarm is not cancelled even when notifications are disabled.
        val timetable: Timetables.Timetable = appInfo.findTimetable(appInfo.findCurrentSemester(true)) ?: return
        val enablePrenotify = notificationSettingRepository.subjectNotificationType > 0
        if (enablePrenotify) {
            val notifyAdvanceTime =
                notificationSettingRepository.subjectNotificationTime
            val alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
            // When this yields null, no alarm is set and the previous one is left in place.
            timetable.getNextSubjectDelayed(-notifyAdvanceTime)?.let { next ->
                val dayOfWeek = next.first
                val subject = next.second
                // starttime is counted in 5-minute units
                val startTime = 5 * subject.starttime
                // Example: starttime 111 gives 555 minutes, so startHour is 9 and startMin is 15,
                // which is 9:15.
                val startMin = startTime % 60
                val startHour = startTime / 60

                // The day index is shifted into Calendar's numbering: 0 becomes 2 (MONDAY) and 4
                // becomes 6 (FRIDAY). Seconds and milliseconds keep their current values.
                val c = Calendar.getInstance().apply {
                    set(Calendar.DAY_OF_WEEK, (dayOfWeek + 2) % 7)
                    set(Calendar.HOUR_OF_DAY, startHour)
                    set(Calendar.MINUTE, startMin)
                    // Subtracting the lead time can roll into the previous hour or day. Example:
                    // 9:15 with a 10-minute lead gives 9:05.
                    add(Calendar.MINUTE, -notifyAdvanceTime)
                    // A time at or before now is pushed one week ahead, so the alarm always lies
                    // in the future.
                    if(compareTo(Calendar.getInstance()) < 1){
                        add(Calendar.WEEK_OF_MONTH,1)
                    }
                }
                val intent = Intent(context, SubjectNotificationBroadCastReceiver::class.java).setAction(
                    "SubjectNotificationBroadCastReceiver.ACTION_NOTIFY_SUBJECTS_OF_TODAY").putExtra(
                    "subject", subject)
                // The disable branch shares this request code, so the intent there, which has no
                // extra, still matches and cancels this alarm.
                val requestCode = 10

                //기존 알람 취소
                PendingIntent.getBroadcast(
                    context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                )?.let {
                    it.cancel()
                    alarmManager.cancel(it)
                }
                //새 알람 등록
                val pendingIntent = PendingIntent.getBroadcast(context, requestCode,intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // This follows the same rule as the daily briefing: it is inexact without
                // exact-alarm permission on Android 12 and later, and a one-shot alarm that can
                // fire in Doze otherwise.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()){
                    alarmManager.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        c.timeInMillis,
                        pendingIntent
                    )
                }else{
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        c.timeInMillis,
                        pendingIntent
                    )
                }
            }
        } else {
            val alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return

            //알람 on/off 처리
            val requestCode = 10
            val intent = Intent(
                context,
                SubjectNotificationBroadCastReceiver::class.java
            ).setAction("SubjectNotificationBroadCastReceiver.ACTION_NOTIFY_SUBJECTS_OF_TODAY")
            PendingIntent.getBroadcast(
                context, requestCode, intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )?.let {
                it.cancel()
                alarmManager.cancel(it)
            }
        }
    }
}
