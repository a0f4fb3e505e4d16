/*
 * Renders the next-lecture home-screen widget by reading background, alignment and text-colour
 * preferences plus the current timetable from appInfo. It then finds the next subject and writes
 * either its alias, day label, time and place, or a no-lecture message, into one of three aligned
 * text-view sets. Each widget id is pushed through a single shared RemoteViews object, so every
 * pass first hides all nine text views and then reveals only the set the alignment picks. Tapping
 * the widget root opens the app's launch activity.
 */
package com.zalrivia.everytime.ui.appwidget;

import app.res2.ViewIds;
import app.res2.LayoutIds;
import app.res2.StringResources;

import app.widget.NextLectureWidgetReceiverBase;

import app.text.TextPatterns;
import app.text.TimeFormatter;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import com.zalrivia.everytime.app.EverytimeAppInfo;
import com.zalrivia.everytime.data.model.SubjectDetails;
import com.zalrivia.everytime.data.model.Timetables;
import com.zalrivia.everytime.util.SubjectColorAssigner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimetableNextLectureWidgetProvider extends NextLectureWidgetReceiverBase {

    /**
     * Source of preferences, current timetable, subject aliases, theme and widget opacity; it must
     * be assigned before onUpdate runs, since every read goes through it.
     */
    public EverytimeAppInfo appInfo;

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
        // The base receiver's update handling runs before this widget's views are built.
        super.onUpdate(context, appWidgetManager, ids);

        // 프리퍼런스에서 위젯 설정 받아오기
        int bgnColor = appInfo.getPreferences().getInt("next_lecture_widget_bgn_color", 0);
        // 0 picks the left views and 2 the right; the text ternaries below send any other value to
        // the center views, but the visibility blocks reveal a view only for 0, 1 and 2.
        int textAlign = appInfo.getPreferences().getInt("next_lecture_widget_text_align", 1);
        // 0 gives white text and 1 black; other values leave the text colour as the layout sets
        // it, and bgnColor likewise changes the background only for 0, 1 or 2.
        int textColor = appInfo.getPreferences().getInt("next_lecture_widget_text_color", 0);

        // 현재 적용되고 있는 시간표
        Timetables.Timetable timetable = appInfo.getCurrentTimetable();
        // An empty timetable stands in for a missing one, so the colour assigner and the
        // next-subject lookup can still run and simply find no lecture.
        if (timetable == null) timetable = new Timetables.Timetable();

        // 별칭
        SubjectDetails subjectDetails = appInfo.getSubjectDetails();

        // 과목별 색상 전용
        SubjectColorAssigner subjectColorAssigner = new SubjectColorAssigner(
                this.appInfo.getTheme(), context, timetable);

        // 뷰 지정
        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.app_widget_timetable_nextlecture);

        // The next subject is recomputed on each pass, but the same views object is reused for
        // every id.
        for (int i = 0; i < ids.length; i++) {
            // 다음 강의 계산
            Pair<Integer, Timetables.Timetable.Subject> nextSubject = timetable.getNextSubjectDelayed(15);

            Resources res = context.getResources();

            // 모든 계산 결과를 초기화
            views.setViewVisibility(ViewIds.subjectTitleTextLeft, View.GONE);
            // The nine views are hidden first because the shared views object keeps the previous
            // widget's visibility settings.
            views.setViewVisibility(ViewIds.timeplaceTextLeft, View.GONE);
            views.setViewVisibility(ViewIds.subjectTitleTextCenter, View.GONE);
            views.setViewVisibility(ViewIds.timeplaceTextCenter, View.GONE);
            views.setViewVisibility(ViewIds.subjectTitleTextRight, View.GONE);
            views.setViewVisibility(ViewIds.timeplaceTextRight, View.GONE);
            views.setViewVisibility(ViewIds.tv_no_lecture_left, View.GONE);
            views.setViewVisibility(ViewIds.tv_no_lecture_center, View.GONE);
            views.setViewVisibility(ViewIds.tv_no_lecture_right, View.GONE);

            // 활성화시켜야할 차례라면
            if (nextSubject != null) {
                // The day index counts Monday as 0 through Sunday as 6, matching the (DAY_OF_WEEK
                // + 5) % 7 conversion below: Calendar gives Monday = 2, so (2 + 5) % 7 = 0, and
                // Sunday = 1 gives 6.
                int day = nextSubject.first;
                Timetables.Timetable.Subject s = nextSubject.second;
                String title = nextSubject.second.getName();

                // 별칭 지원
                if (subjectDetails != null)
                    title = subjectDetails.getSubjectName(s.getId(), s.getName());

                // 문자열 생성
                StringBuilder timeStringBuilder = new StringBuilder();
                // For the tomorrow test, a Wednesday today has index (4 + 5) % 7 = 2, so day 3
                // gives (3 - 2 + 7) % 7 = 1; on Sunday (index 6), day 0 gives (0 - 6 + 7) % 7 = 1,
                // so the week wraps correctly.
                SimpleDateFormat fullFormat = TimeFormatter.fullFormat;

                // 오늘의 강의냐 내일의 강의냐가 중요함.
                if (day == (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7)
                    timeStringBuilder.append(res.getString(StringResources.today));
                else if ((day - (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 7) % 7 == 1)
                    timeStringBuilder.append(res.getString(StringResources.tomorrow));
                else {
                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat dayFormat = new SimpleDateFormat("EEE");
                    // (day + 2) % 7 converts back to Calendar's numbering: 0 becomes 2 (Monday), 5
                    // becomes 7 (Saturday), 6 becomes 1 (Sunday); only the short weekday name in
                    // the default locale is used, so which week the calendar lands in does not
                    // matter.
                    cal.set(Calendar.DAY_OF_WEEK, (day + 2) % 7);
                    timeStringBuilder.append(dayFormat.format(cal.getTime()));
                }

                // For example, this yields "Mon 10:00 / Room 3" when a place is set, or just "Mon
                // 10:00" when the place is null or empty.
                timeStringBuilder.append(" ").append(s.getTime());

                if (s.getPlace() != null && s.getPlace().length() != 0)
                    timeStringBuilder.append(" / ").append(s.getPlace());

                // 위치값을 구분하여 각 텍스트뷰의 텍스트 설정
                views.setTextViewText((textAlign == 0 ? ViewIds.subjectTitleTextLeft : (textAlign != 2 ? ViewIds.subjectTitleTextCenter : ViewIds.subjectTitleTextRight)),
                        TextPatterns.stripHtmlBreaks(title));
                views.setTextViewText((textAlign == 0 ? ViewIds.timeplaceTextLeft : (textAlign != 2 ? ViewIds.timeplaceTextCenter : ViewIds.timeplaceTextRight)),
                        TextPatterns.stripHtmlBreaks(timeStringBuilder.toString()));

                // * 3 * 위젯의 배경 색상 설정

                // 과목별 용도의 색상표를 표시
                if (bgnColor == 0) {
                    // Keeps the subject colour's RGB and replaces its alpha with the opacity:
                    // colour 0xFF3366CC with opacity 0x80 gives 0x803366CC; only the low 8 bits of
                    // the opacity survive the shift by 24.
                    int color = subjectColorAssigner.getSubjectColor(s) & 0x00ffffff | ((appInfo.getNextLectureWidgetOpacity()) << 24);
                    views.setInt(ViewIds.nextlecture_root, "setBackgroundColor", color);
                }
                // 흰색
                else if (bgnColor == 1) {
                    // White RGB with the configured alpha.
                    int color = 0x00ffffff | ((appInfo.getNextLectureWidgetOpacity()) << 24);
                    views.setInt(ViewIds.nextlecture_root, "setBackgroundColor", color);
                }
                // 검은색
                else if (bgnColor == 2) {
                    // Black RGB, so the opacity alone decides the result.
                    int color = 0x00000000 | ((appInfo.getNextLectureWidgetOpacity()) << 24);
                    views.setInt(ViewIds.nextlecture_root, "setBackgroundColor", color);
                }

                // 텍스트 색상 설정
                // 흰색 텍스트
                if (textColor == 0) {
                    // The same alignment ternaries as the text setters ensure the colour lands on
                    // the views that received the text.
                    views.setInt((textAlign == 0 ? ViewIds.subjectTitleTextLeft : (textAlign != 2 ? ViewIds.subjectTitleTextCenter : ViewIds.subjectTitleTextRight)), "setTextColor", Color.WHITE);
                    views.setInt((textAlign == 0 ? ViewIds.timeplaceTextLeft : (textAlign != 2 ? ViewIds.timeplaceTextCenter : ViewIds.timeplaceTextRight)), "setTextColor", Color.WHITE);
                }
                // 검은색 텍스트
                else if (textColor == 1) {
                    views.setInt((textAlign == 0 ? ViewIds.subjectTitleTextLeft : (textAlign != 2 ? ViewIds.subjectTitleTextCenter : ViewIds.subjectTitleTextRight)), "setTextColor", Color.BLACK);
                    views.setInt((textAlign == 0 ? ViewIds.timeplaceTextLeft : (textAlign != 2 ? ViewIds.timeplaceTextCenter : ViewIds.timeplaceTextRight)), "setTextColor", Color.BLACK);
                }

                // 위치값 변수에 따라 보여줄 텍스트뷰가 다름
                if (textAlign == 0) {
                    // Only the pair chosen by the alignment becomes visible again after the reset
                    // at the top of the pass.
                    views.setViewVisibility(ViewIds.subjectTitleTextLeft, View.VISIBLE);
                    views.setViewVisibility(ViewIds.timeplaceTextLeft, View.VISIBLE);
                } else if (textAlign == 1) {
                    views.setViewVisibility(ViewIds.subjectTitleTextCenter, View.VISIBLE);
                    views.setViewVisibility(ViewIds.timeplaceTextCenter, View.VISIBLE);
                } else if (textAlign == 2) {
                    views.setViewVisibility(ViewIds.subjectTitleTextRight, View.VISIBLE);
                    views.setViewVisibility(ViewIds.timeplaceTextRight, View.VISIBLE);
                }
            }
            // 비활성화할 차례라면
            else {
                // 과목별 용도의 색상표를 표시
                if (bgnColor == 0) {
                    // With no lecture there is no subject to colour by, so the theme's first box
                    // colour supplies the RGB under the same alpha rule.
                    int color = SubjectColorAssigner.getBoxColors(this.appInfo.getTheme())[0] & 0x00ffffff | ((appInfo.getNextLectureWidgetOpacity()) << 24);
                    views.setInt(ViewIds.nextlecture_root, "setBackgroundColor", color);
                }
                // 흰색
                else if (bgnColor == 1) {
                    int color = 0x00ffffff | ((appInfo.getNextLectureWidgetOpacity()) << 24);
                    views.setInt(ViewIds.nextlecture_root, "setBackgroundColor", color);
                }
                // 검은색
                else if (bgnColor == 2) {
                    int color = 0x00000000 | ((appInfo.getNextLectureWidgetOpacity()) << 24);
                    views.setInt(ViewIds.nextlecture_root, "setBackgroundColor", color);
                }


                // * 1 * TextView 의 텍스트 색 결정 (TextView 전환)
                if (textColor == 0)
                    views.setInt((textAlign == 0 ? ViewIds.tv_no_lecture_left : (textAlign != 2 ? ViewIds.tv_no_lecture_center : ViewIds.tv_no_lecture_right)), "setTextColor", Color.WHITE);
                else if (textColor == 1)
                    views.setInt((textAlign == 0 ? ViewIds.tv_no_lecture_left : (textAlign != 2 ? ViewIds.tv_no_lecture_center : ViewIds.tv_no_lecture_right)), "setTextColor", Color.BLACK);

                // * 2 * TextView 전환
                if (textAlign == 0) {
                    // The no-lecture message shows only in the aligned slot; the subject views
                    // stay hidden from the reset.
                    views.setViewVisibility(ViewIds.tv_no_lecture_left, View.VISIBLE);
                } else if (textAlign == 1) {
                    views.setViewVisibility(ViewIds.tv_no_lecture_center, View.VISIBLE);
                } else if (textAlign == 2) {
                    views.setViewVisibility(ViewIds.tv_no_lecture_right, View.VISIBLE);
                }
            }

            // * 위젯의 배경색을 누르면 앱을 실행할 수 있도록 설정
            Intent startLaunchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Together these flags start the app in a new task and clear any existing one, so the
            // tap always opens its launch screen fresh.
            startLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Using the widget id as the request code keeps each widget's PendingIntent distinct,
            // and FLAG_CANCEL_CURRENT replaces any earlier one with the same id.
            PendingIntent pendingLaunchIntent = PendingIntent.getActivity(
                    context, ids[i], startLaunchIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(ViewIds.nextlecture_root, pendingLaunchIntent);

            // Pushes the views as they stand after this pass; the shared object still carries
            // actions recorded for earlier ids, and later settings override them.
            appWidgetManager.updateAppWidget(ids[i], views);
        }
    }
}
