/*
 * Draws a week timetable widget out of nested RemoteViews. onUpdate builds one WeekWidgetBuilder
 * from the current timetable and appearance settings, then for each widget id inflates a fresh
 * layout holding a grid-line column, a column of hour labels between separators, and five to seven
 * day columns. Subject cells and the gaps between them are sized by layout weights in twelfths of
 * an hour, while cell text, size and colour follow the builder's content type, text size type,
 * theme and opacity fields. A tap on the grid opens the app.
 */
package com.norteto.v2.ui.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.norteto.v2.R;
import com.norteto.v2.app.EverytimeAppInfo;
import com.norteto.v2.data.model.SubjectDetails;
import com.norteto.v2.data.model.Timetables;
import com.norteto.v2.ui.widget.WeekWidgetBuilder;
import com.norteto.v2.util.ColorPicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class TimetableWeekWidgetProvider extends AppWidgetProvider {
    public EverytimeAppInfo appInfo;

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        appInfo = new EverytimeAppInfo(context);
        Timetables.Timetable timetable = appInfo.getCurrentTimetable();
        // A missing timetable is replaced by an empty one so the builder and the grid code below
        // always have an object to read.
        if (timetable == null)
            timetable = new Timetables.Timetable();

        // Applied before the builder is created, because start and end hours drive every weight
        // sum and label range below.
        timetable.setMinStartHour(appInfo.getTimetableStartHour());

        // Unset opacities default to 255, fully opaque.
        final WeekWidgetBuilder weekWidgetBuilder = new WeekWidgetBuilder(timetable, context, appInfo.getTimetableCustomContentType(), appInfo.getTimetableTextSizeType(), appInfo.getTimetableTheme(),
                appInfo.preferences.getInt("week_widget_bgn_opacity", 255),
                appInfo.preferences.getInt("week_widget_box_opacity", 255),
                appInfo.preferences.getInt("week_widget_line_opacity", 255),
                appInfo.getSubjectDetails());

        for (int i = 0; i < appWidgetIds.length; i++) {
            // A fresh RemoteViews per widget id; the removeAllViews calls clear both containers
            // before anything is added.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_timetable_week);

            views.removeAllViews(R.id.week_widget_timetable);
            // The top bar takes a colour resource's RGB with the background opacity as alpha, the
            // same mask-and-shift used for the subject cells.
            views.setInt(R.id.week_widget_top, "setBackgroundColor", (ColorPicker.context.getResources().getColor(2131099811) & 0x00FFFFFF) | (weekWidgetBuilder.backgroundOpacity << 24));

            views.removeAllViews(R.id.week_widget_time_section);

            // Hour grid lines of the time section
            Context builderContext = weekWidgetBuilder.context;
            RemoteViews timeLines = new RemoteViews(builderContext.getPackageName(), 2131558812);
            Timetables.Timetable weekTimetable = weekWidgetBuilder.timetable;
            // Twelve weight units per hour: start 9 and end 18 give 108, so a child of weight 12
            // takes one hour's height.
            timeLines.setFloat(2131362117, "setWeightSum", (weekTimetable.getEndHour() - weekTimetable.getStartHour()) * 12);
            int theme = weekWidgetBuilder.theme;
            int lineOpacity = weekWidgetBuilder.lineOpacity;
            // End-exclusive, so there is one line per hour: 9 to 18 adds 9 lines.
            for (int hour = weekTimetable.getStartHour(); hour < weekTimetable.getEndHour(); hour++) {
                RemoteViews hourLine = new RemoteViews(builderContext.getPackageName(), 2131558539);
                hourLine.setInt(2131363327, "setBackgroundColor", ColorPicker.getLineColor(theme, lineOpacity));
                timeLines.addView(2131362117, hourLine);
            }
            views.addView(R.id.week_widget_time_section, timeLines);

            // Column with the hour labels
            RemoteViews timeHeader = new RemoteViews(builderContext.getPackageName(), 2131558815);
            timeHeader.setFloat(2131362117, "setWeightSum", (weekTimetable.getEndHour() - weekTimetable.getStartHour()) * 12);
            timeHeader.setInt(2131363322, "setBackgroundColor", ColorPicker.getLineColor(theme, lineOpacity));
            timeHeader.setInt(2131363323, "setBackgroundColor", ColorPicker.getLineColor(theme, lineOpacity));
            // "h" prints 12-hour numbers without AM/PM, so hour 13 shows as 1.
            DateFormat hourFormat = new SimpleDateFormat("h");
            Calendar hourCalendar = Calendar.getInstance();
            hourCalendar.set(Calendar.MINUTE, 0);
            // End-inclusive, so labels outnumber grid lines by one: 9 to 18 adds 10 labels.
            for (int hour = weekTimetable.getStartHour(); hour <= weekTimetable.getEndHour(); hour++) {
                RemoteViews hourLabel = new RemoteViews(builderContext.getPackageName(), 2131558540);
                hourCalendar.set(Calendar.HOUR_OF_DAY, hour);
                hourLabel.setTextViewText(2131363304, hourFormat.format(hourCalendar.getTime()));
                hourLabel.setInt(2131363304, "setTextColor", ColorPicker.getHeaderTextColor(theme));
                hourLabel.setTextViewTextSize(2131363304, TypedValue.COMPLEX_UNIT_DIP, 11.0F);
                timeHeader.addView(2131362117, hourLabel);
            }

            // Separators bracket the label column; each day column below adds another one after
            // itself.
            weekWidgetBuilder.addSeparator(views);
            views.addView(R.id.week_widget_timetable, timeHeader);
            weekWidgetBuilder.addSeparator(views);

            int dayCount;
            // Any Sunday subject forces all seven columns and a Saturday subject six; otherwise
            // only Monday to Friday are drawn.
            if (weekTimetable.hasSundaySubjects()) {
                dayCount = 7;
            } else if (weekTimetable.hasSaturdaySubjects()) {
                dayCount = 6;
            } else {
                dayCount = 5;
            }

            DateFormat dayFormat = new SimpleDateFormat("E");
            Calendar dayCalendar = Calendar.getInstance();
            for (int dayIndex = 0; dayIndex < dayCount; dayIndex++) {
                RemoteViews dayColumn = new RemoteViews(builderContext.getPackageName(), 2131558816);
                dayColumn.setFloat(2131362117, "setWeightSum", (weekTimetable.getEndHour() - weekTimetable.getStartHour()) * 12);
                // (dayIndex + 2) % 7 turns the Monday=0 column index into a Calendar day, e.g. 0
                // becomes 2 (Monday), and "E" formats its short name.
                dayCalendar.set(Calendar.DAY_OF_WEEK, (dayIndex + 2) % 7);
                dayColumn.setTextViewText(2131363321, dayFormat.format(dayCalendar.getTime()));
                dayColumn.setInt(2131363321, "setTextColor", ColorPicker.getHeaderTextColor(theme));
                dayColumn.setInt(2131363322, "setBackgroundColor", ColorPicker.getLineColor(theme, lineOpacity));
                dayColumn.setInt(2131363323, "setBackgroundColor", ColorPicker.getLineColor(theme, lineOpacity));
                dayColumn.setTextViewTextSize(2131363321, TypedValue.COMPLEX_UNIT_DIP, 11.0F);

                Timetables.Timetable.Day day = weekTimetable.getDay(dayIndex);
                // A day without data still gets its header column, only with no cells.
                if (day != null) {
                    List<Timetables.Timetable.Subject> subjects = day.getSubjects();
                    for (int s = 0; s < subjects.size(); s++) {
                        Timetables.Timetable.Subject subject = subjects.get(s);
                        int startTime;
                        int previousEnd;
                        // Gaps use the same twelfth-hour units: the first subject counts from the
                        // grid start (hour 9 gives 108), later ones from the previous subject's
                        // end, so a start of 126 after that leaves a gap of 18, one and a half
                        // hours. Subjects must be in start order and not overlap for gaps to stay
                        // non-negative.
                        if (s == 0) {
                            startTime = subject.getStarttime();
                            previousEnd = weekTimetable.getStartHour() * 12;
                        } else {
                            startTime = subject.getStarttime();
                            previousEnd = subjects.get(s - 1).getEndtime();
                        }
                        weekWidgetBuilder.addSpace(dayColumn, startTime - previousEnd);

                        int duration = subject.getEndtime() - subject.getStarttime();
                        // The cell layout is picked by duration; a result of 0 means no layout
                        // exists for that length, so only a warning is logged for this subject.
                        int cellLayoutId = weekWidgetBuilder.cellLayoutIds.get(duration);
                        if (cellLayoutId == 0) {
                            Log.w("Timetable", "No matched time cell.");
                        } else {
                            int contentType = weekWidgetBuilder.contentType;
                            String content;
                            // Content types: 1 place, 2 start time, 3 professor, 4 professor over
                            // place, 5 start time over place; any other value gives empty text,
                            // which hides the detail view below.
                            if (contentType == 1) {
                                content = subject.getPlace();
                            } else if (contentType == 2) {
                                content = subject.getStartTimeAs24Format();
                            } else if (contentType == 3) {
                                content = subject.getProfessor();
                            } else if (contentType == 4) {
                                content = subject.getProfessor() + "\n" + subject.getPlace();
                            } else if (contentType == 5) {
                                content = subject.getStartTimeAs24Format() + "\n" + subject.getPlace();
                            } else {
                                content = "";
                            }

                            int textSizeType = weekWidgetBuilder.textSizeType;
                            float textSize;
                            // Size types 0, 1, 2, 4 and 5 give 10, 11, 12, 14 and 15 dp; type 3
                            // and unknown values give 13. The detail text is 2 dp smaller, e.g. 11
                            // dp under a 13 dp name.
                            if (textSizeType == 0) {
                                textSize = 10.0F;
                            } else if (textSizeType == 1) {
                                textSize = 11.0F;
                            } else if (textSizeType == 2) {
                                textSize = 12.0F;
                            } else if (textSizeType == 4) {
                                textSize = 14.0F;
                            } else if (textSizeType == 5) {
                                textSize = 15.0F;
                            } else {
                                textSize = 13.0F;
                            }

                            RemoteViews cell = new RemoteViews(builderContext.getPackageName(), cellLayoutId);
                            SubjectDetails subjectDetails = weekWidgetBuilder.subjectDetails;
                            String subjectName = (subjectDetails != null) ? subjectDetails.getSubjectName(subject.getId(), subject.getName()) : subject.getName();
                            SpannableString name = new SpannableString(subjectName);
                            name.setSpan(new StyleSpan(Typeface.BOLD), 0, subjectName.length(), 0);
                            cell.setTextViewText(2131363306, name);
                            // 1 dp is converted to pixels and truncated by the cast: 2 px at
                            // density 2.0, 1 px at 1.5; the 0 dp vertical value is always 0.
                            int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, builderContext.getResources().getDisplayMetrics());
                            int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, builderContext.getResources().getDisplayMetrics());
                            cell.setViewPadding(2131363304, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                            cell.setViewPadding(2131363326, 0, 0, 0,
                                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, builderContext.getResources().getDisplayMetrics()));
                            // Subject colour RGB with the box opacity as alpha: 0xFF3366CC and
                            // opacity 200 (0xC8) give 0xC83366CC.
                            cell.setInt(2131363304, "setBackgroundColor", (weekWidgetBuilder.colorPicker.getColor(subject) & 0x00FFFFFF) | (weekWidgetBuilder.boxOpacity << 24));
                            if (content.isEmpty()) {
                                cell.setInt(2131363305, "setVisibility", View.GONE);
                            } else {
                                cell.setInt(2131363305, "setVisibility", View.VISIBLE);
                                cell.setTextViewText(2131363305, content);
                                cell.setTextViewTextSize(2131363305, TypedValue.COMPLEX_UNIT_DIP, textSize - 2.0F);
                                cell.setInt(2131363305, "setTextColor", ColorPicker.getSubjectTextColor(theme));
                            }
                            cell.setInt(2131363306, "setTextColor", ColorPicker.getSubjectTextColor(theme));
                            cell.setTextViewTextSize(2131363306, TypedValue.COMPLEX_UNIT_DIP, textSize);
                            dayColumn.addView(2131362117, cell);
                        }
                    }
                }
                views.addView(R.id.week_widget_timetable, dayColumn);
                if (dayIndex < dayCount) {
                    weekWidgetBuilder.addSeparator(views);
                }
            }

            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("LAUNCHED_BY_WIDGET", true);

            // The tap target is the whole timetable area, and the widget id as request code gives
            // each widget its own PendingIntent.
            views.setOnClickPendingIntent(R.id.week_widget_timetable, PendingIntent.getActivity(context, appWidgetIds[i], intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            appWidgetManager.updateAppWidget(appWidgetIds[i], views);
        }
    }

}
