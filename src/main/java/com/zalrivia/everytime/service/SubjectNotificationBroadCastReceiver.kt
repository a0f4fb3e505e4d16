/*
 * Shows a class-start notification when the subject alarm fires. For the expected action with a
 * subject extra and an authorized user, it reads the Subject parcel, posts a notification and
 * cancels the matching pending broadcast. It then asks the scheduler for the next subject alarm.
 * showSubjectStartNotification builds the text from the subject's start time, place and resolved
 * name.
 */
package com.zalrivia.everytime.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import com.norteto.data.auth.AuthRepository
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.ui.MainActivity
import com.zalrivia.everytime.ui.MainTabNavigator
import com.zalrivia.everytime.util.NotificationHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SubjectNotificationBroadCastReceiver : Hilt_SubjectNotificationBroadCastReceiver() {
    @Inject
    lateinit var appInfo: EverytimeAppInfo

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var subjectNotificationManager: SubjectNotificationScheduler

    @Inject
    lateinit var notificationHelper: NotificationHelper

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Broadcasts with another action or without the subject extra are ignored and do not
        // reschedule.
        if (intent.action == "SubjectNotificationBroadCastReceiver.ACTION_NOTIFY_SUBJECTS_OF_TODAY" && intent.hasExtra("subject")) {
            if (authRepository.isAuthorized()) {
                // Any exception in this block is dropped, so the scheduling call after it still
                // runs.
                try {
                    // API 33 and above use the typed getParcelableExtra; older versions read an
                    // untyped Parcelable and cast it, yielding null if the type differs.
                    val subject = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        intent.getParcelableExtra("subject", Timetables.Timetable.Subject::class.java)
                    else intent.getParcelableExtra<Parcelable>("subject") as? Timetables.Timetable.Subject

                    // A null subject skips both the notification and the cancellation, but
                    // rescheduling still happens.
                    subject?.run {
                        showSubjectStartNotification(subject)
                        (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.let { alarmManager ->
                            PendingIntent.getBroadcast(
                                context,
                                10,
                                intent,
                                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                            )?.apply {
                                    // Under FLAG_NO_CREATE only an existing PendingIntent with
                                    // request code 10 is found; it is cancelled along with its
                                    // alarm.
                                    cancel()
                                    alarmManager.cancel(this)
                                }
                        }
                    }
                } catch (_: Exception) { }

                // 다음 알림 재예약
                subjectNotificationManager.scheduleSubjectNotification(context)
            }
        }
    }

    fun showSubjectStartNotification(subject: Timetables.Timetable.Subject) {
        with(notificationHelper) {
            val subjectDetails = appInfo.subjectDetails
            // The subjectDetails lookup by id is preferred, falling back to the subject's own
            // name.
            val subjectName = subjectDetails?.getSubjectName(subject.id, subject.name) ?: subject.name
            // The title is the start time, then the place only when non-null and non-blank, then
            // the fixed ending; the subject name becomes the body.
            val title = buildString {
                    append("${subject.startTimeAs24Format}에 ")
                    subject.place?.takeIf { it.isNotBlank() }?.let { place ->
                        append("${place}에서 ")
                    }
                    append("수업이 시작해요")
                }

            val intent = MainActivity.createNewTaskIntent(context, MainTabNavigator.Home, "수업")
            val appIntent = toAppIntent(intent)

            // A time-based request code keeps a separate PendingIntent for each notification.
            val pendingIntent = PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                appIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Fixed ID 100 makes a later class notification replace an earlier one still showing;
            // the channel is created only on API 26 and above when it is non-null.
            notificationManager
                .apply {
                    channel?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            createNotificationChannel(it)
                        }
                    }
                }
                .notify(
                    100,
                    buildNotification(title, subjectName, true)
                        .apply {
                            setContentIntent(pendingIntent)
                            setChannelId(channelId)
                        }.build()
                )
        }
    }
}
