/*
 * Schedules and shows a reminder before the next class in a timetable. scheduleSubjectAlarm reads
 * the on/off and lead-time preferences and asks the timetable for the next subject. It turns that
 * subject's start slot into a clock time moved earlier by the lead, then sets a wake-up alarm
 * whose broadcast carries the subject. onReceive shows a notification for that subject, releases
 * the PendingIntent that fired, and calls scheduleSubjectAlarm again, so each alarm sets up the
 * next one. Every alarm uses request code 10 and one action, so only one can be pending.
 */
package com.norteto.v2.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;

import com.norteto.data.auth.AuthRepository;
import com.norteto.v2.app.EverytimeAppInfo;
import com.norteto.v2.data.model.SubjectDetails;
import com.norteto.v2.data.model.Timetables;
import com.norteto.v2.util.NotificationHelper;

import java.util.Calendar;

import textutil.StringUtil;

public class SubjectNotificationBroadCastReceiver extends SubjectNotificationReceiverBase {
    private static final String ACTION_NOTIFY_SUBJECTS_OF_TODAY = "SubjectNotificationBroadCastReceiver.ACTION_NOTIFY_SUBJECTS_OF_TODAY";

    public AuthRepository authRepository;
    public Context context;

    public static void scheduleSubjectAlarm(Context context, Timetables.Timetable timetable) {
        EverytimeAppInfo appInfo = new EverytimeAppInfo(context);

        // subject_send_type defaults to 0, so reminders stay off until the preference is positive.
        Boolean enabled = (appInfo.preferences.getInt("subject_send_type", 0) > 0);

        if (timetable == null)
            return;

        String subjectTime = String.valueOf(appInfo.preferences.getInt("subject_time", 10));

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // This probe intent has no extras, but PendingIntent matching ignores extras, so
        // FLAG_NO_CREATE finds the alarm set below without creating one.
        PendingIntent existingIntent = PendingIntent.getBroadcast(context, 10,
                new Intent(context, SubjectNotificationBroadCastReceiver.class).setAction(ACTION_NOTIFY_SUBJECTS_OF_TODAY),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

        if (!enabled && alarmManager != null) {
            if (existingIntent != null) {
                existingIntent.cancel();
                alarmManager.cancel(existingIntent);
            }
            return;
        }

        // The default lead of 10 gives -10, which moves the alarm ten minutes before the class
        // start.
        int delayTime = Integer.parseInt(subjectTime) * -1;

        Pair<Integer, Timetables.Timetable.Subject> nextSubject = timetable.getNextSubjectDelayed(delayTime);

        // When there is no upcoming subject, any existing alarm is kept.
        if (nextSubject == null)
            return;

        int day = nextSubject.first;
        Timetables.Timetable.Subject subject = nextSubject.second;

        // start time is stored in five-minute units
        int startMinutes = subject.getStarttime() * 5;
        // For starttime 111 this gives 555 minutes, which is hour 9 and minute 15.
        int hour = startMinutes / 60, minute = startMinutes % 60;

        Calendar alarmTime = Calendar.getInstance();
        // Index 0 maps to 2 (Calendar.MONDAY) and index 4 maps to 6 (Calendar.FRIDAY). Seconds and
        // milliseconds keep their current values.
        alarmTime.set(Calendar.DAY_OF_WEEK, (day + 2) % 7);
        alarmTime.set(Calendar.HOUR_OF_DAY, hour);
        alarmTime.set(Calendar.MINUTE, minute);
        alarmTime.add(Calendar.MINUTE, delayTime);

        // A result below 1 means the time is now or already past, so the alarm moves seven days
        // ahead. For a 9:15 start with a 10-minute lead, checked at 9:20 on that day, the alarm
        // lands at 9:05 next week.
        if (alarmTime.compareTo(Calendar.getInstance()) < 1)
            alarmTime.add(Calendar.WEEK_OF_MONTH, 1);

        Intent alarmIntent = new Intent(context, SubjectNotificationBroadCastReceiver.class);

        alarmIntent.setAction(ACTION_NOTIFY_SUBJECTS_OF_TODAY);

        // The subject is wrapped in a nested Bundle under the same key, and onReceive unwraps it
        // with getBundleExtra.
        Bundle extras = new Bundle();

        extras.putParcelable("subject", subject);
        alarmIntent.putExtra("subject", extras);

        AlarmManager scheduler = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (scheduler == null)
            return;

        // The old PendingIntent and its alarm are cancelled first, so the new time replaces the
        // old alarm instead of adding a second one.
        PendingIntent previousIntent = PendingIntent.getBroadcast(context, 10, alarmIntent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (previousIntent != null) {
            previousIntent.cancel();
            scheduler.cancel(previousIntent);
        }

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // On Android 12 and later, without exact-alarm permission, the inexact call is used, and
        // it may fire after alarmTime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                !scheduler.canScheduleExactAlarms()) {
            scheduler.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
        } else {
            scheduler.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
        }
    }

    @Override
    public final void onReceive(Context receivedContext, Intent intent) {
        super.onReceive(receivedContext, intent);

        context = receivedContext;

        // Only this action with a subject extra gets a notification or a reschedule.
        if (!intent.getAction().equals(ACTION_NOTIFY_SUBJECTS_OF_TODAY))
            return;

        if (!intent.hasExtra("subject"))
            return;

        EverytimeAppInfo appInfo = new EverytimeAppInfo(context);

        if (!authRepository.isAuthorized())
            return;

        // Any failure while unpacking the subject or showing the notification is swallowed, so
        // rescheduling below still runs.
        try {
            Bundle extras = intent.getBundleExtra("subject");
            Timetables.Timetable.Subject subject = extras.getParcelable("subject");
            SubjectDetails subjectDetails = appInfo.getSubjectDetails();

            if (subject != null) {
                // Uses the subject's own name when no subject details are stored.
                String subjectTitle = (subjectDetails != null) ? subjectDetails.getSubjectName(subject.getId(), subject.getName()) : subject.getName();

                StringBuilder message = new StringBuilder();

                // The message holds the start time, then the place if it is not empty, then a
                // fixed closing phrase.
                message.append(subject.getStartTimeAs24Format()).append("에 ");

                String place = subject.getPlace();

                if (!StringUtil.isEmpty(place))
                    message.append(place).append("에서 ");

                message.append("수업이 시작해요");

                new NotificationHelper(context).showSubjectNotification(message.toString(), subjectTitle);

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The received intent matches the PendingIntent that just fired, so both it and
                // its alarm are released.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10, intent,
                        PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
                if (pendingIntent != null && alarmManager != null) {
                    pendingIntent.cancel();
                    alarmManager.cancel(pendingIntent);
                }
            }
        } catch (Exception ignored) {
        }

        // Rescheduling follows every authorized broadcast, even when the subject could not be
        // read.
        Timetables.Timetable timetable = appInfo.findTimetable(EverytimeAppInfo.getTimetableKey(appInfo, true, 2));
        if (timetable != null)
            scheduleSubjectAlarm(context, timetable);
    }
}
