/*
 * Builds a daily briefing notification that lists one day's classes and to-dos in time order, and
 * keeps one one-shot alarm each for the today and tomorrow briefings. An alarm fires a broadcast
 * with ACTION_DAILY_BRIEFING and an int extra of 10 (today) or 11 (tomorrow). onReceive reads the
 * current timetable and to-do data, merges both into minute-of-day entries, posts the
 * notification, cancels the fired alarm's PendingIntent and calls scheduleFromPreferences to arm
 * the next alarms. Request codes 40 and 41 keep the two briefing types apart in PendingIntent
 * matching, so cancelling or replacing one leaves the other alone.
 */
package com.norteto.v2.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Pair
import androidx.core.util.component1
import androidx.core.util.component2
import com.norteto.data.auth.AuthRepository
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.data.model.Timetables
import com.norteto.v2.data.model.Todo
import com.norteto.v2.ui.MainActivity
import com.norteto.v2.ui.MainTabNavigator
import com.norteto.v2.util.NotificationHelper
import text.TextFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class DailyBriefingNotificationBroadCastReceiver :
    HiltDailyBriefingNotificationReceiver() {
    /**
     * Holds the Context of the latest onReceive; it is assigned there before any other use, and
     * reading it before a broadcast arrives throws because it is lateinit.
     */
    lateinit var context: Context

    @Inject
    lateinit var authRepository: AuthRepository

    /**
     * Does nothing unless the action matches and the briefing-type extra is present; for a
     * signed-out user it also does nothing, so the next alarms are not re-armed either.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        this.context = context
        if (intent.action == ACTION_DAILY_BRIEFING && intent.hasExtra("dailyBriefing")) {
            val appInfo = EverytimeAppInfo(this.context)
            if (authRepository.isAuthorized) {
                // 10: today's briefing, 11: tomorrow's briefing
                val briefingType = intent.getIntExtra("dailyBriefing", 10)
                // The title always shows the current date in dateTitleFormat, even for the
                // tomorrow briefing (type 11).
                val curTitle = dateTitleFormat.format(Date())
                val timetable = appInfo.findTimetable(appInfo.currentTimetableId(true))
                val todo = appInfo.todo
                // Both lists start empty, so a briefing type that neither when branch matches
                // yields no content and no notification, while the alarms are still re-armed.
                var subjects: List<Timetables.Timetable.Subject>? = ArrayList()
                var todoLists: List<Todo.TodoItem>? = ArrayList()
                when (briefingType) {
                    10 -> {
                        if (timetable != null) {
                            subjects = timetable.subjectsOfToday
                        }
                        if (todo != null) {
                            todoLists = todo.todayTodolists
                        }
                    }

                    11 -> {
                        if (timetable != null) {
                            subjects = timetable.subjectsOfTomorrow
                        }
                        if (todo != null) {
                            todoLists = todo.tomorrowTodolists
                        }
                    }
                }
                val subjectDetails = appInfo.subjectDetails
                // Each entry pairs a minute of the day with the text to show, so to-dos and
                // classes can be sorted together. A to-do time is read as "HH:mm", e.g. "09:30"
                // gives 9 * 60 + 30 = 570; a time in any other shape throws and aborts onReceive.
                val timetableList = ArrayList<Pair<Int, String>>()
                if (!todoLists.isNullOrEmpty()) {
                    for (todoItem in todoLists) {
                        // Time in minutes of the day; 9999 stands for a todo without a time
                        timetableList.add(
                            Pair(
                                if (todoItem.time.isNotEmpty()) todoItem.time.substring(
                                    0,
                                    2
                                ).toInt() * 60 + todoItem.time.substring(3, 5).toInt() else 9999,
                                todoItem.text
                            )
                        )
                    }
                }
                if (!subjects.isNullOrEmpty()) {
                    for (subject in subjects) {
                        // A subject's starttime counts five-minute steps, so starttime 108 gives
                        // 540, later shown as 09:00. The display name comes from subjectDetails,
                        // falling back to the subject's own name when subjectDetails is null or
                        // returns null.
                        timetableList.add(
                            Pair(
                                subject.starttime * 5, subjectDetails?.getSubjectName(
                                    subject.id,
                                    subject.name
                                ) ?: subject.name
                            )
                        )
                    }
                }
                timetableList.sortWith(PairFirstComparator())
                val curContent = StringBuilder()
                if (timetableList.size != 0 && timetableList.isNotEmpty()) {
                    // The header names only the kinds that are present, with their counts; "오늘" is
                    // used for type 10 and "내일" for any other type.
                    if (!subjects.isNullOrEmpty() && !todoLists.isNullOrEmpty()) {
                        curContent.append(
                            String.format(
                                Locale.KOREA,
                                "%s은 수업 %d개와 할일 %d개가 있어요:\n",
                                if (briefingType == 10) "오늘" else "내일",
                                subjects.size,
                                todoLists.size
                            )
                        )
                    } else if (!subjects.isNullOrEmpty()) {
                        curContent.append(
                            String.format(
                                Locale.KOREA,
                                "%s은 %s %d개가 있어요:\n",
                                if (briefingType == 10) "오늘" else "내일",
                                "수업",
                                subjects.size
                            )
                        )
                    } else if (!todoLists.isNullOrEmpty()) {
                        curContent.append(
                            String.format(
                                Locale.KOREA,
                                "%s은 %s %d개가 있어요:\n",
                                if (briefingType == 10) "오늘" else "내일",
                                "할일",
                                todoLists.size
                            )
                        )
                    }
                    for ((first, second) in timetableList) {
                        // Turns minutes back into zero-padded "HH:mm", e.g. 570 gives hour 9 and
                        // minute 30, printed as "09:30"; the 9999 marker prints an empty time
                        // column.
                        val time = if (first == 9999) "" else {
                            val hour = first / 60
                            val minute = first % 60
                            (if (hour < 10) "0$hour" else "" + hour) + ":" + if (minute < 10) "0$minute" else "" + minute
                        }
                        // Each entry's text goes through TextFormatter, then double newlines
                        // collapse to one and every remaining newline becomes a space, so one
                        // entry stays on one line.
                        curContent.append(
                            String.format(
                                Locale.KOREA,
                                "%s %s \n",
                                time,
                                TextFormatter.format(second).replace("\n\n", "\n")
                                    .replace("\n", " ")
                            )
                        )
                    }
                }
                // Content is empty only when both lists are empty; then no notification is posted,
                // but the alarms are still re-armed below.
                val isContentEmpty = curContent.toString().isEmpty()
                val helper = NotificationHelper(this.context)
                // The tap target opens MainActivity on the Home tab as a new task; the millisecond
                // clock cut to Int serves as the request code, so each notification normally gets
                // its own PendingIntent instead of updating an earlier one.
                val builder = helper.let {
                    PendingIntent.getActivity(
                        it.context,
                        System.currentTimeMillis().toInt(),
                        MainActivity.IntentFactory.createNewTaskIntent(
                            it.context,
                            MainTabNavigator.Home
                        ), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
                if (!isContentEmpty) {
                    val manager = helper.manager
                    val channel = helper.channel
                    // Notification channels exist only from Android O (API 26); creating a channel
                    // that already exists does not fail, so this runs on every briefing.
                    if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        manager.createNotificationChannel(channel)
                    }
                    val curBuilder = helper.createBuilder(curContent.toString(), curTitle, true)
                    curBuilder.contentIntent = builder
                    curBuilder.color = helper.accentColor
                    // Both briefing types post under id 102, so a new briefing replaces any
                    // earlier one still shown.
                    manager.notify(102, curBuilder.build())
                }
                // Finds the PendingIntent of the alarm that just fired, with FLAG_NO_CREATE so
                // that none is created when it is absent. The received intent has the same
                // component, action and request code as the scheduled one, and PendingIntent
                // matching ignores extras.
                val curAlarmManager = this.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                val curPendingIntent = PendingIntent.getBroadcast(
                    this.context,
                    if (briefingType == 10) ALARM_TODAY_BRIEFING_NOTIFICATION_ID else ALARM_TOMORROW_BRIEFING_NOTIFICATION_ID,
                    intent,
                    PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                )
                if (curPendingIntent != null && curAlarmManager != null) {
                    curPendingIntent.cancel()
                    curAlarmManager.cancel(curPendingIntent)
                }
                // Re-arms both alarms from the saved preferences; the alarms are one-shot, so
                // without this each would fire only once.
                scheduleFromPreferences(this.context)
            }
        }
    }

    companion object {
        /**
         * Request codes for the two briefing types; since both intents share component and action,
         * these codes alone keep the two alarms separate.
         */
        private const val ALARM_TODAY_BRIEFING_NOTIFICATION_ID = 40
        private const val ALARM_TOMORROW_BRIEFING_NOTIFICATION_ID = 41
        const val ACTION_DAILY_BRIEFING =
            "DailyBriefingNotificationBroadCastReceiver.ACTION_DAILY_BRIEFING"
        /**
         * Key of the int extra holding the briefing type; onReceive reads the same key as a
         * literal.
         */
        const val EXTRA_DAILY_BRIEFING_TYPE = "dailyBriefing"

        @JvmField
        val dateTitleFormat = SimpleDateFormat("M월 d일 (EEE)", Locale.KOREAN)

        /**
         * Schedules each briefing whose stored hour is above 0. The defaults are send type 3,
         * today at hour 8 and tomorrow at 0, so with nothing stored only the today briefing is
         * set, for 08:00. A send type of 0 or less passes sendToday = false to both calls, which
         * makes scheduleDailyBriefing cancel that type's alarm instead of setting it.
         */
        @JvmStatic
        fun scheduleFromPreferences(context: Context) {
            val preferenceProvider = EverytimeAppInfo(context).preferences

            val sendToday = preferenceProvider.getInt("daily_briefing_send_type", 3) > 0
            val todayEnabled = preferenceProvider.getInt("daily_briefing_today_time", 8) > 0
            val tomorrowEnabled = preferenceProvider.getInt("daily_briefing_tomorrow_time", 0) > 0

            if (todayEnabled) {
                scheduleDailyBriefing(
                    context,
                    10,
                    sendToday,
                    preferenceProvider.getInt("daily_briefing_today_time", 8).toString()
                )
            }
            if (tomorrowEnabled) {
                scheduleDailyBriefing(
                    context,
                    11,
                    sendToday,
                    preferenceProvider.getInt("daily_briefing_tomorrow_time", 0).toString()
                )
            }
        }

        /**
         * Arms one alarm for briefingType at the hour in timeText, or cancels it when sendToday is
         * false; timeText must be decimal digits, since toInt throws otherwise.
         */
        @JvmStatic
        fun scheduleDailyBriefing(
            context: Context,
            briefingType: Int,
            sendToday: Boolean,
            timeText: String
        ) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val dailyBriefingHour = timeText
            val updateIntent = Intent(
                context,
                DailyBriefingNotificationBroadCastReceiver::class.java
            )
                .setAction(ACTION_DAILY_BRIEFING)
            // Matches any existing alarm of this type even though this intent has no extra,
            // because PendingIntent matching ignores extras; FLAG_NO_CREATE returns null when
            // there is none.
            val action = PendingIntent.getBroadcast(
                context,
                if (briefingType == 10) ALARM_TODAY_BRIEFING_NOTIFICATION_ID else ALARM_TOMORROW_BRIEFING_NOTIFICATION_ID,
                updateIntent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )
            // With no AlarmManager this branch is skipped, and the later null check schedules
            // nothing either.
            if (!sendToday && alarmManager != null) {
                if (action != null) {
                    action.cancel()
                    alarmManager.cancel(action)
                }
                return
            }
            // Picks the next occurrence of the hour: with hour 8 at 10:15, today's 08:00 is
            // already past, so a day is added and the alarm fires at 08:00 tomorrow.
            val c = Calendar.getInstance()
            c.time = Date()
            c.set(Calendar.HOUR_OF_DAY, dailyBriefingHour.toInt())
            c.set(Calendar.MINUTE, 0)
            c.set(Calendar.SECOND, 0)
            if (c.before(Calendar.getInstance())) {
                c.add(Calendar.DAY_OF_MONTH, 1)
            }
            val intent = Intent(
                context,
                DailyBriefingNotificationBroadCastReceiver::class.java
            ).setAction(ACTION_DAILY_BRIEFING).putExtra(EXTRA_DAILY_BRIEFING_TYPE, briefingType)
            val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            if (alarmMgr != null) {
                // Cancels the registered alarm first, so that only the new trigger time stays
                // registered.
                val curPendingIntent = PendingIntent.getBroadcast(
                    context,
                    if (briefingType == 10) ALARM_TODAY_BRIEFING_NOTIFICATION_ID else ALARM_TOMORROW_BRIEFING_NOTIFICATION_ID,
                    intent,
                    PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                )
                if (curPendingIntent != null) {
                    curPendingIntent.cancel()
                    alarmMgr.cancel(curPendingIntent)
                }
                // FLAG_UPDATE_CURRENT stores this intent's briefing-type extra, which onReceive
                // needs; from Android 12 (S) every PendingIntent must state its mutability, hence
                // FLAG_IMMUTABLE.
                val pendingIntent = PendingIntent.getBroadcast(
                    context, if (briefingType == 10) ALARM_TODAY_BRIEFING_NOTIFICATION_ID else
                        ALARM_TOMORROW_BRIEFING_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT
                            or PendingIntent.FLAG_IMMUTABLE
                )
                // From Android S, exact alarms need a permission the user grants; without it the
                // alarm falls back to an inexact one, which the system may deliver after the set
                // hour. Both kinds fire in Doze and wake the device.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && !alarmMgr.canScheduleExactAlarms()
                ) {
                    alarmMgr.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP, c.timeInMillis, pendingIntent
                    )
                } else {
                    alarmMgr.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP, c.timeInMillis, pendingIntent
                    )
                }
            }
        }
    }
}
