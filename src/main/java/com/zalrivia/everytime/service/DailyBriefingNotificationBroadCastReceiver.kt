package com.zalrivia.everytime.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.norteto.data.auth.AuthRepository
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.ui.MainActivity
import com.zalrivia.everytime.ui.MainTabNavigator
import com.zalrivia.everytime.util.NotificationHelper
import dagger.hilt.android.AndroidEntryPoint
import app.text.TextPatterns as HtmlUtils
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class DailyBriefingNotificationBroadCastReceiver : Hilt_DailyBriefingNotificationBroadCastReceiver() {
    @Inject
    lateinit var appInfo: EverytimeAppInfo

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var dailyBriefingNotificationManager: DailyBriefingNotificationScheduler

    @Inject
    lateinit var notificationHelper: NotificationHelper

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // Both the action string and the dailyBriefing extra must match; any other broadcast, or
        // one missing the extra, is ignored and nothing is rescheduled.
        if (intent.action == "DailyBriefingNotificationBroadCastReceiver.ACTION_DAILY_BRIEFING" && intent.hasExtra("dailyBriefing")) {
            // When not authorized, nothing is shown and nothing is rescheduled here.
            if (authRepository.isAuthorized()) {
                // 10이면 오늘, 그 외에는 내일 브리핑
                val briefingType = intent.getIntExtra("dailyBriefing", 10)

                // 실제 수업/일정 데이터 가져오기
                val semester = appInfo.findCurrentSemester(excludeFuture = true)
                // The semester lookup excludes future semesters; if no timetable is found,
                // subjects stay null and count as zero below.
                val timetable = appInfo.findTimetable(semester)
                val subjects = if (briefingType == 10) {
                    timetable?.subjectsOfToday
                } else {
                    timetable?.subjectsOfTomorrow
                }
                val todo = appInfo.todo
                val todolists = if (briefingType == 10) {
                    todo?.todayTodolists
                } else {
                    todo?.tomorrowTodolists
                }

                val todoCount = todolists?.size ?: 0
                val sessionCount = subjects?.size ?: 0
                val dayKorean = if (briefingType == 10) "오늘" else "내일"
                // Picks the combined phrase when both counts are positive, otherwise the one kind
                // present; the empty fallback only arises when both lists are empty, and then the
                // body is empty too and no notification is posted.
                val title = when {
                    sessionCount > 0 && todoCount > 0 -> String.format(Locale.KOREA, "%s은 수업 %d개와 할일 %d개가 있어요", dayKorean, sessionCount, todoCount)
                    sessionCount > 0 -> String.format(Locale.KOREA, "%s은 %s %d개가 있어요", dayKorean, "수업", sessionCount)
                    todoCount > 0 -> String.format(Locale.KOREA, "%s은 %s %d개가 있어요", dayKorean, "할일", todoCount)
                    else -> ""
                }

                val items = mutableListOf<BriefingItem>()
                todolists.orEmpty().forEach { item ->
                    val startTime = if (item.time.isNotEmpty())
                        // Hours are read from characters 0-1 and minutes from 3-4, e.g. "14:30"
                        // becomes 14*60+30 = 870.
                        item.time.substring(0, 2).toInt() * 60 + item.time.substring(3, 5).toInt()
                    else 9999
                    items.add(BriefingItem(startTime, item.text))
                }

                val subjectDetails = appInfo.subjectDetails
                // Subject names prefer the subjectDetails lookup by id, falling back to the
                // timetable's own name when subjectDetails is null or the lookup gives null.
                subjects.orEmpty().forEach { subject ->
                    val name = subjectDetails?.getSubjectName(subject.id, subject.name) ?: subject.name
                    items.add(BriefingItem(subject.starttime * 5, name))
                }

                val sorted = items.sortedBy { it.startTime }

                val briefingBody = if (sorted.isEmpty()) {
                    ""
                } else {
                    // Each item ends with a newline; the final trim removes the trailing one.
                    buildString {
                        sorted.forEach { item ->
                            val hhmm = if (item.startTime == 9999) ""
                            else {
                                // The key is split back into hours and minutes, e.g. 870 gives 14
                                // and 30, printed as 14:30.
                                val h = item.startTime / 60
                                val m = item.startTime % 60
                                "${String.format(Locale.KOREA, "%02d", h)}:${String.format(Locale.KOREA, "%02d", m)}"
                            }
                            // HTML breaks are stripped and every newline becomes a space, so each
                            // item stays on one body line.
                            val title = HtmlUtils.stripHtmlBreaks(item.title)
                                .replace("\n\n", "\n").replace("\n", " ")
                            if (hhmm.isNotBlank()) append("$hhmm ")
                            append(title + "\n")
                        }
                    }.trim()
                }

                with(notificationHelper) {
                    // This local intent opens the Home tab and shadows the received intent only
                    // inside this block; the cancellation below uses the received broadcast
                    // intent.
                    val intent = MainActivity.createNewTaskIntent(this.context, MainTabNavigator.Home, "데일리 브리핑")
                    val appIntent = toAppIntent(intent)
                    // A request code taken from the current time gives each posted notification
                    // its own PendingIntent rather than reusing one with a fixed code.
                    val pendingIntent = PendingIntent.getActivity(
                        this.context,
                        System.currentTimeMillis().toInt(),
                        appIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    if (briefingBody.isNotEmpty()) {
                        // Fixed ID 102 means a new briefing replaces any briefing notification
                        // still showing.
                        notificationManager
                            .apply {
                                // The channel is created only on API 26 and above, where channels
                                // exist, and only when channel is non-null.
                                channel?.let {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        createNotificationChannel(it)
                                    }
                                }
                            }
                            .notify(
                                102,
                                buildNotification(title, briefingBody,  true)
                                    .apply {
                                        setContentIntent(pendingIntent)
                                        setChannelId(channelId)
                                    }.build()
                            )
                    }
                }

                (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.let { alarmManager ->
                    PendingIntent.getBroadcast(
                        context,
                        if (briefingType == 10) 40 else 41,
                        intent,
                        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                    )?.apply {
                        // FLAG_NO_CREATE returns an existing matching PendingIntent or null, so
                        // this runs only when one with request code 40 (type 10) or 41 (other
                        // types) exists; both it and its alarm are cancelled before the scheduler
                        // reschedules.
                        cancel()
                        alarmManager.cancel(this)
                    }
                }

                // 다음 알림 재예약
                dailyBriefingNotificationManager.rescheduleDailyBriefings(context)
            }
        }
    }

    data class BriefingItem(val startTime: Int, val title: String)
}
