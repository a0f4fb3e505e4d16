/*
 * Fills the one-day timetable widget. For each widget id it inflates a fresh layout, shows the
 * framework empty view when no current timetable exists, and otherwise titles the widget with
 * today's date and either binds the list to TimetableOnedayWidgetService or shows the no-subjects
 * text. Every instance gets a launch intent for its header and list rows, and the list is told to
 * reload its data after each update.
 */
package com.norteto.v2.ui.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.RemoteViews;

import com.norteto.v2.R;
import com.norteto.v2.app.EverytimeAppInfo;
import com.norteto.v2.data.model.Timetables;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimetableOnedayWidgetProvider extends AppWidgetProvider {

    public static final int defaultIndex = 0;

    @Override
    public final void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final EverytimeAppInfo appInfo = new EverytimeAppInfo(context);
        Timetables.Timetable timetable = appInfo.getCurrentTimetable();

        for (int i = 0; i < appWidgetIds.length; i++) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_timetable_oneday);

            final Resources res = context.getResources();
            // A null current timetable only makes the framework empty view visible; title and list
            // visibility are not touched in that case.
            if (timetable == null) {
                views.setViewVisibility(android.R.id.empty, View.VISIBLE);
            } else {
                views.setViewVisibility(android.R.id.empty, View.GONE);

                List<Timetables.Timetable.Subject> subjectList = timetable.getSubjectsOfToday();

                // A null list and an empty list are both treated as no subjects today.
                final boolean timetableEmpty = (subjectList == null || subjectList.isEmpty());

                if (!timetableEmpty) {
                    views.setViewVisibility(R.id.timetable_oneday_empty_text, View.GONE);
                    views.setViewVisibility(android.R.id.list, View.VISIBLE);

                    StringBuilder dayOfWeekBuilder = new StringBuilder();
                    final Date date = Calendar.getInstance().getTime();

                    // The title is today's date formatted with the pattern held in the
                    // date_format__time_tables string resource.
                    views.setTextViewText(R.id.widget_title, dayOfWeekBuilder.append(
                            new SimpleDateFormat(res.getString(R.string.date_format__time_tables)).format(date)
                    ));

                    final Intent onedayIntent = new Intent(context, TimetableOnedayWidgetService.class);

                    // The rows themselves are not set here; the launcher binds
                    // TimetableOnedayWidgetService and takes them from its factory.
                    views.setRemoteAdapter(android.R.id.list, onedayIntent);
                } else {
                    views.setViewVisibility(android.R.id.list, View.GONE);
                    views.setViewVisibility(R.id.timetable_oneday_empty_text, View.VISIBLE);

                    StringBuilder dayOfWeekBuilder = new StringBuilder();
                    final Date date = Calendar.getInstance().getTime();

                    views.setTextViewText(R.id.widget_title, dayOfWeekBuilder.append(
                            new SimpleDateFormat(res.getString(R.string.date_format__time_tables)).format(date)
                    ));

                    views.setTextViewText(R.id.timetable_oneday_empty_text, res.getString(R.string.text_empty_timetable));
                }
            }

            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("LAUNCHED_BY_WIDGET", true);
            // The widget id as request code keeps one PendingIntent per widget, CANCEL_CURRENT
            // replaces an older one with that code, and an explicit mutability flag is required on
            // recent Android.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetIds[i], intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            views.setOnClickPendingIntent(R.id.widget_top, pendingIntent);
            // The same PendingIntent serves as the click template for list rows, so row taps also
            // lead into the app.
            views.setPendingIntentTemplate(android.R.id.list, pendingIntent);

            appWidgetManager.updateAppWidget(appWidgetIds[i], views);
            // Makes the launcher fetch the list from the factory again, so today's subjects
            // refresh even though the adapter intent itself stays the same.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds[i], android.R.id.list);
        }

        // The base call comes last, after every widget has been updated.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

}
