package com.norteto.v2.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.norteto.data.auth.AuthRepository;
import com.norteto.v2.app.EverytimeAppInfo;
import com.norteto.v2.data.model.Todo;
import com.norteto.v2.util.NotificationHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import format.DateFormatFactory;
import format.TextFormatter;

public class TodoNotificationBroadCastReceiver extends HashTagSpan {
    private static final String ACTION_NOTIFY_TODO = "TodoNotificationBroadCastReceiver.ACTION_NOTIFY_TODO";
    /**
     * Items are parsed as date and time joined by a space. An item that does not fit this pattern
     * throws and is skipped.
     */
    public static final SimpleDateFormat dateFormat = DateFormatFactory.create("yyyy-MM-dd HH:mm:ss");

    public AuthRepository authRepository;
    public Context context;

    public static void scheduleTodoAlarm(Context context, Todo todo) {
        EverytimeAppInfo appInfo = new EverytimeAppInfo(context);

        Boolean enabled = (appInfo.preferences.getInt("todo_send_type", 3) > 0);
        String todoTime = String.valueOf(appInfo.preferences.getInt("todo_time", 10));

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent existingIntent = PendingIntent.getBroadcast(context, 30,
                new Intent(context, TodoNotificationBroadCastReceiver.class).setAction(ACTION_NOTIFY_TODO),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

        if (!enabled && alarmManager != null) {
            if (existingIntent != null) {
                existingIntent.cancel();
                alarmManager.cancel(existingIntent);
            }
            return;
        }

        // A lead of 10 gives -10, which becomes -600000 ms once multiplied out below.
        int delayTime = Integer.parseInt(todoTime) * -1;

        Todo.TodoItem nextItem = null;
        Date nextDate = null;

        for (Todo.TodoItem item : todo.getTodolists()) {
            if (item.isClosed())
                continue;

            try {
                Date itemDate = dateFormat.parse(item.getDate() + " " + item.getTime());
                // Skips items whose reminder time is now or past. With a 10-minute lead, an item
                // due at 14:00 checked at 13:55 gives 5 minutes minus 10, which is below zero, so
                // it is skipped.
                if (itemDate.getTime() - System.currentTimeMillis() + delayTime * 60 * 1000 <= 0)
                    continue;

                // Keeps the earliest item. When two times are equal, the first in list order wins.
                if (null == nextDate || itemDate.getTime() < nextDate.getTime()) {
                    nextItem = item;
                    nextDate = itemDate;
                }
            } catch (Exception ignored) {
            }
        }

        Intent alarmIntent = new Intent(context, TodoNotificationBroadCastReceiver.class);

        alarmIntent.setAction(ACTION_NOTIFY_TODO);

        Bundle extras = new Bundle();

        extras.putParcelable("todo", nextItem);
        alarmIntent.putExtra("todo", extras);

        AlarmManager scheduler = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (scheduler == null)
            return;

        // The old alarm is removed before the null check, so when no item qualifies the previous
        // reminder is cleared and nothing replaces it.
        PendingIntent previousIntent = PendingIntent.getBroadcast(context, 30, alarmIntent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (previousIntent != null) {
            previousIntent.cancel();
            scheduler.cancel(previousIntent);
        }

        if (null == nextItem)
            return;

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 30, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The alarm fires at the item time plus the negative lead, so 14:00 with a lead of 10
        // gives 13:50. On Android 12 and later, without exact-alarm permission, the inexact call
        // is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                !scheduler.canScheduleExactAlarms()) {
            scheduler.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextDate.getTime() + delayTime * 60 * 1000, pendingIntent);
        } else {
            scheduler.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextDate.getTime() + delayTime * 60 * 1000, pendingIntent);
        }
    }

    @Override
    public final void onReceive(Context receivedContext, Intent intent) {
        super.onReceive(receivedContext, intent);

        context = receivedContext;

        if (!intent.getAction().equals(ACTION_NOTIFY_TODO))
            return;

        if (!intent.hasExtra("todo"))
            return;

        EverytimeAppInfo appInfo = new EverytimeAppInfo(context);

        // Unauthorized users get no notification and no new alarm.
        if (!authRepository.isAuthorized())
            return;

        try {
            Bundle extras = intent.getBundleExtra("todo");

            Todo.TodoItem item = extras.getParcelable("todo");
            if (item != null) {
                // Blank lines are collapsed first, then the remaining newlines become spaces:
                // a\n\nb\nc becomes a\nb\nc, then a b c.
                String text = TextFormatter.format(item.getText())
                        .replaceAll("\n\n", "\n").replaceAll("\n", " ");
                // Takes the first five characters, so 14:30:00 becomes 14:30. A shorter string
                // throws, and the catch below swallows it.
                String title = String.format("%s까지 할일을 끝내야 해요",
                        item.getTime().substring(0, 5));

                new NotificationHelper(context).showTodoNotification(title, text);

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The received intent matches the PendingIntent that fired, so it and its alarm
                // are released.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 30, intent,
                        PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
                if (pendingIntent != null && alarmManager != null) {
                    pendingIntent.cancel();
                    alarmManager.cancel(pendingIntent);
                }
            }
        } catch (Exception ignored) {
        }

        // Rescheduling follows every authorized broadcast, even when the item could not be read.
        Todo todo = appInfo.getTodo();
        if (todo != null)
            scheduleTodoAlarm(context, todo);
    }
}
