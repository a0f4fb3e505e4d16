/*
 * Builds the one-day timetable widget: with no current timetable it shows the empty view, with no
 * classes today it shows a dated no-class message, and otherwise it binds the list to
 * TimetableOnedayWidgetService so the service's factory supplies the rows. Each widget also gets a
 * launch PendingIntent on its root and as the list's item template, and then has its list data
 * refreshed.
 */
package com.zalrivia.everytime.ui.appwidget;

import app.res2.ViewIds;
import app.res2.LayoutIds;
import app.res2.StringResources;

import app.widget.OnedayWidgetReceiverBase;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.RemoteViews;

import com.zalrivia.everytime.app.EverytimeAppInfo;
import com.zalrivia.everytime.data.model.Timetables;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class TimetableOnedayWidgetProvider extends OnedayWidgetReceiverBase {

    public static final int DEFAULT_VALUE = 0;
    public EverytimeAppInfo appInfo;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
        // The timetable is read once and shared by all widget ids; a fresh RemoteViews is still
        // built per id, so no state carries between widgets.
        Timetables.Timetable timetable = appInfo.getCurrentTimetable();

        for (int i = 0; i < ids.length; i++) {
            RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.app_widget_timetable_oneday);

            Resources res = context.getResources();

            if (timetable == null) {
                // The date header is not set in this branch, only the empty view is shown.
                views.setViewVisibility(android.R.id.empty, View.VISIBLE);
            } else {
                views.setViewVisibility(android.R.id.empty, View.GONE);
                List<Timetables.Timetable.Subject> todaysClassList = timetable.getSubjectsOfToday();
                if (todaysClassList == null || todaysClassList.isEmpty()) {
                    views.setViewVisibility(android.R.id.list, View.GONE);	// 현재 목록 숨김
                    views.setViewVisibility(ViewIds.notodaylecture, View.VISIBLE);	// 수업 없음을 표시

                    StringBuilder dateDisplay = new StringBuilder();
                    Calendar calendar = Calendar.getInstance();
                    // The header date uses the localized short-week format string applied to the
                    // current time.
                    dateDisplay.append(new SimpleDateFormat(res.getString(StringResources.date_format_short_week)).format(calendar.getTime()));
                    views.setTextViewText(ViewIds.oneday_header_date, dateDisplay);
                    views.setTextViewText(ViewIds.notodaylecture, res.getString(StringResources.no_today_class));

                } else {
                    views.setViewVisibility(ViewIds.notodaylecture, View.GONE);
                    views.setViewVisibility(android.R.id.list, View.VISIBLE);

                    StringBuilder dateDisplay = new StringBuilder();
                    Calendar calendar = Calendar.getInstance();
                    dateDisplay.append(new SimpleDateFormat(res.getString(StringResources.date_format_short_week)).format(calendar.getTime()));
                    views.setTextViewText(ViewIds.oneday_header_date, dateDisplay);
                    Intent intent = new Intent(context, TimetableOnedayWidgetService.class);
                    // The rows come from the service's factory, not from these views.
                    views.setRemoteAdapter(android.R.id.list, intent);
                }
            }

            // * 위젯의 배경색을 누르면 앱을 실행할 수 있도록 설정
            Intent startLaunchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            startLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingLaunchIntent = PendingIntent.getActivity(
                    context, ids[i], startLaunchIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // 전체 레이아웃을 누른 경우
            views.setOnClickPendingIntent(ViewIds.oneday_root, pendingLaunchIntent);
            // The same launch intent serves as the template that list-item clicks fill in.
            views.setPendingIntentTemplate(android.R.id.list, pendingLaunchIntent);

            appWidgetManager.updateAppWidget(ids[i], views);
            // 리스트뷰 데이터 업데이트
            appWidgetManager.notifyAppWidgetViewDataChanged(ids[i], android.R.id.list);

        }
        // The base receiver's update runs only after every widget has been updated here.
        super.onUpdate(context, appWidgetManager, ids);
    }
}
