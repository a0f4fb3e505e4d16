/*
 * Renders a home-screen widget showing the next subject of the current timetable, or an empty
 * label when there is none. onUpdate reads the background, alignment and text-colour settings
 * once, then for each widget id fills one shared RemoteViews: it hides every text slot, shows the
 * title and detail (or empty label) for the chosen alignment, colours text and background with the
 * configured opacity, and attaches a tap that opens the app. The two static helpers map the
 * alignment setting to view ids for both text and colour calls.
 */
package com.norteto.v2.ui.appwidget;

import textutil.StringUtil;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import com.norteto.v2.R;
import com.norteto.v2.app.EverytimeAppInfo;
import com.norteto.v2.data.model.SubjectDetails;
import com.norteto.v2.data.model.Timetables;
import com.norteto.v2.util.ColorPicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import format.DateFormatter;
import format.TextFormatter;

public class TimetableNextLectureWidgetProvider extends AppWidgetProvider {

    public EverytimeAppInfo appInfo;

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        appInfo = new EverytimeAppInfo(context);
        // Defaults as read by the branches below: background 0 uses the subject colour, alignment
        // 1 is centre, text colour 0 is white.
        final int bgColor = appInfo.preferences.getInt("next_lecture_widget_bgn_color", 0);
        final int textAlign = appInfo.preferences.getInt("next_lecture_widget_text_align", 1);
        final int textColor = appInfo.preferences.getInt("next_lecture_widget_text_color", 0);

        // A missing timetable is replaced by an empty one so the next-subject lookup below always
        // has an object to call.
        Timetables.Timetable timetable = appInfo.getCurrentTimetable();
        if (timetable == null)
            timetable = new Timetables.Timetable();

        final SubjectDetails subjectDetails = appInfo.getSubjectDetails();

        final ColorPicker colorPicker = new ColorPicker(timetable, appInfo.getTimetableTheme(), context);

        // Built once and shared by every widget id in the loop, so each pass resets visibility
        // itself before showing its slots.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_next_lecture);

        for (int i = 0; i < appWidgetIds.length; i++) {
            Pair<Integer, Timetables.Timetable.Subject> subjectPair = timetable.getNextSubjectDelayed(15);

            Resources res = context.getResources();

            // All nine text slots are hidden first so that only the set picked by the alignment
            // ends up visible.
            views.setViewVisibility(R.id.next_lecture_title_left, View.GONE);
            views.setViewVisibility(R.id.next_lecture_detail_left, View.GONE);

            views.setViewVisibility(R.id.next_lecture_title_center, View.GONE);
            views.setViewVisibility(R.id.next_lecture_detail_center, View.GONE);

            views.setViewVisibility(R.id.next_lecture_title_right, View.GONE);
            views.setViewVisibility(R.id.next_lecture_detail_right, View.GONE);

            views.setViewVisibility(R.id.next_lecture_empty_left, View.GONE);
            views.setViewVisibility(R.id.next_lecture_empty_center, View.GONE);
            views.setViewVisibility(R.id.next_lecture_empty_right, View.GONE);

            if (subjectPair != null) {
                Integer day = subjectPair.first;
                Timetables.Timetable.Subject subject = subjectPair.second;

                // With subjectDetails present the title comes from getSubjectName, given the id
                // and the timetable name; with null it is the timetable name.
                final String title = (subjectDetails != null) ? subjectDetails.getSubjectName(subject.getId(), subject.getName()) : subject.getName();

                StringBuilder subText = new StringBuilder();

                final DateFormat dateFormat = DateFormatter.dateFormat;
                // (DAY_OF_WEEK + 5) % 7 turns Calendar's Sunday=1..Saturday=7 into the Monday=0
                // index that day is compared with: Wednesday 4 gives 2, Sunday 1 gives 6. Tomorrow
                // is a wrapped difference of 1, so on Sunday (6) a Monday subject (0) gives (0 - 6
                // + 7) % 7 = 1.
                if (day == (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7) {
                    subText.append(res.getString(R.string.today));
                } else if ((day - (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 7) % 7 == 1) {
                    subText.append(res.getString(R.string.tomorrow));
                } else {
                    Calendar calendar = Calendar.getInstance();
                    DateFormat df = new SimpleDateFormat("EEE");
                    // (day + 2) % 7 maps the index back to a Calendar day, e.g. index 3 becomes 5
                    // (Thursday), and "EEE" prints its short name in the default locale.
                    calendar.set(Calendar.DAY_OF_WEEK, (day + 2) % 7);
                    subText.append(df.format(calendar.getTime()));
                }
                // The detail line reads day label, then time, then " / place" only when the place
                // is non-empty.
                subText.append(" ").append(subject.getTime());

                if (!StringUtil.isEmpty(subject.getPlace()))
                    subText.append(" / ").append(subject.getPlace());

                views.setTextViewText(getTitleViewId(textAlign), TextFormatter.format(title));
                views.setTextViewText(getDetailViewId(textAlign), TextFormatter.format(subText.toString()));


                // The mask keeps only RGB and the opacity, shifted into the top byte, becomes
                // alpha: colour 0xFF3366CC with opacity 0x80 gives 0x803366CC; only the low 8 bits
                // of the opacity survive the shift. Values 1 and 2 use white and black RGB, and
                // any other value leaves the layout's background.
                if (bgColor == 0) {
                    views.setInt(R.id.background, "setBackgroundColor", (colorPicker.getColor(subject) & 0x00FFFFFF) | (appInfo.getNextLectureWidgetOpacity() << 24));
                } else if (bgColor == 1) {
                    views.setInt(R.id.background, "setBackgroundColor", (0x00FFFFFF) | (appInfo.getNextLectureWidgetOpacity() << 24));
                } else if (bgColor == 2) {
                    views.setInt(R.id.background, "setBackgroundColor", (0x00000000) | (appInfo.getNextLectureWidgetOpacity() << 24));
                }

                // Text colour 0 is opaque white and 1 opaque black; any other value keeps the
                // layout's own text colour.
                if (textColor == 0) {
                    views.setInt(getTitleViewId(textAlign), "setTextColor", 0xFFFFFFFF);
                    views.setInt(getDetailViewId(textAlign), "setTextColor", 0xFFFFFFFF);
                } else if (textColor == 1) {
                    views.setInt(getTitleViewId(textAlign), "setTextColor", 0xFF000000);
                    views.setInt(getDetailViewId(textAlign), "setTextColor", 0xFF000000);
                }

                if (textAlign == 0) {
                    views.setViewVisibility(R.id.next_lecture_title_left, View.VISIBLE);
                    views.setViewVisibility(R.id.next_lecture_detail_left, View.VISIBLE);
                } else if (textAlign == 1) {
                    views.setViewVisibility(R.id.next_lecture_title_center, View.VISIBLE);
                    views.setViewVisibility(R.id.next_lecture_detail_center, View.VISIBLE);
                } else if (textAlign == 2) {
                    views.setViewVisibility(R.id.next_lecture_title_right, View.VISIBLE);
                    views.setViewVisibility(R.id.next_lecture_detail_right, View.VISIBLE);
                }
            } else {
                if (bgColor == 0) {
                    // With no next subject, background mode 0 takes the first colour of the theme
                    // palette instead of a subject colour.
                    views.setInt(R.id.background, "setBackgroundColor", (ColorPicker.getColors(appInfo.getTimetableTheme())[0] & 0x00FFFFFF) | (appInfo.getNextLectureWidgetOpacity() << 24));
                } else if (bgColor == 1) {
                    views.setInt(R.id.background, "setBackgroundColor", (0x00FFFFFF) | (appInfo.getNextLectureWidgetOpacity() << 24));
                } else if (bgColor == 2) {
                    views.setInt(R.id.background, "setBackgroundColor", (0x00000000) | (appInfo.getNextLectureWidgetOpacity() << 24));
                }

                int layoutId;
                // Alignments other than 0 and 2 colour the centre empty label, matching the
                // fallback of the id helpers.
                if (textAlign == 0) {
                    layoutId = R.id.next_lecture_empty_left;
                } else if (textAlign == 2) {
                    layoutId = R.id.next_lecture_empty_right;
                } else {
                    layoutId = R.id.next_lecture_empty_center;
                }

                if (textColor == 0) {
                    views.setInt(layoutId, "setTextColor", 0xFFFFFFFF);
                } else if (textColor == 1) {
                    views.setInt(layoutId, "setTextColor", 0xFF000000);
                }

                if (textAlign == 0) {
                    views.setViewVisibility(R.id.next_lecture_empty_left, View.VISIBLE);
                } else if (textAlign == 1) {
                    views.setViewVisibility(R.id.next_lecture_empty_center, View.VISIBLE);
                } else if (textAlign == 2) {
                    views.setViewVisibility(R.id.next_lecture_empty_right, View.VISIBLE);
                }
            }

            // NEW_TASK is needed to start an activity from a non-activity context, CLEAR_TASK
            // replaces any existing task, and the extra marks the launch as coming from the
            // widget.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("LAUNCHED_BY_WIDGET", true);
            // The widget id as request code keeps a separate PendingIntent per widget;
            // CANCEL_CURRENT replaces an earlier one with the same code, and recent Android
            // releases require a mutability flag such as IMMUTABLE.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetIds[i], intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            views.setOnClickPendingIntent(R.id.background, pendingIntent);

            appWidgetManager.updateAppWidget(appWidgetIds[i], views);
        }
    }

    /**
     * Alignment 0, 1 and 2 give the left, centre and right title view; any other value falls back
     * to centre.
     */
    public static int getTitleViewId(int textAlign) {
        if (textAlign == 0) {
            return R.id.next_lecture_title_left;
        } else if (textAlign == 1) {
            return R.id.next_lecture_title_center;
        } else if (textAlign == 2) {
            return R.id.next_lecture_title_right;
        }
        return R.id.next_lecture_title_center;
    }

    /**
     * Same mapping as getTitleViewId for the detail view: 0 left, 1 centre, 2 right, anything else
     * centre.
     */
    public static int getDetailViewId(int textAlign) {
        if (textAlign == 0) {
            return R.id.next_lecture_detail_left;
        } else if (textAlign == 1) {
            return R.id.next_lecture_detail_center;
        } else if (textAlign == 2) {
            return R.id.next_lecture_detail_right;
        }
        return R.id.next_lecture_detail_center;
    }

}
