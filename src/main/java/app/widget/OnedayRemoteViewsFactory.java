/*
 * Supplies the rows of the one-day timetable widget list, one per subject today, each with a
 * title, a time and place line, and a colour bar. loadTimetable fills the shared subject list,
 * subject details and colour assigner. onCreate and onDataSetChanged call it, and the getters read
 * what it set.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.res2.R;
import app.text.TextPatterns;

import com.zalrivia.everytime.app.EverytimeAppInfo;
import com.zalrivia.everytime.data.model.SubjectDetails;
import com.zalrivia.everytime.data.model.Timetables;
import com.zalrivia.everytime.ui.appwidget.TimetableOnedayWidgetProvider;
import com.zalrivia.everytime.util.SubjectColorAssigner;

import java.util.ArrayList;
import java.util.List;

public final class OnedayRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    public final Context context;
    public final EverytimeAppInfo appInfo;

    public SubjectColorAssigner colorHelper;
    public SubjectDetails subjectDetails;
    public List<Timetables.Timetable.Subject> subjects = new ArrayList<>();

    public OnedayRemoteViewsFactory(Context context, EverytimeAppInfo appInfo) {
        this.context = context;
        this.appInfo = appInfo;
    }

    public void loadTimetable() {

        Timetables.Timetable currentTimetable = this.appInfo.getCurrentTimetable();

        if (currentTimetable == null) {
            return;
        }

        this.subjectDetails = appInfo.getSubjectDetails();

        // A null list from the timetable keeps the current list, which is empty after
        // onDataSetChanged's clear.
        if (currentTimetable.getSubjectsOfToday() != null) {
            this.subjects = currentTimetable.getSubjectsOfToday();
        }

        this.colorHelper = new SubjectColorAssigner(appInfo.getTheme(), context, currentTimetable);
    }

    @Override
    public void onCreate() {
        loadTimetable();
    }

    @Override
    public void onDataSetChanged() {
        // The list is cleared first, so the widget shows no rows rather than stale ones if
        // loadTimetable returns early or today's list is null.
        subjects.clear();
        loadTimetable();
    }

    @Override
    public void onDestroy() {
        subjects.clear();
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public RemoteViews getViewAt(int index) {

        // An index past the list end, for example index 3 of 3 subjects, returns null instead of
        // letting get throw.
        if (index >= subjects.size()) {
            return null;
        }

        Timetables.Timetable.Subject subject = subjects.get(index);
        SubjectDetails subjectDetails = this.subjectDetails;
        SubjectColorAssigner colorHelper = this.colorHelper;
        int defaultValue = TimetableOnedayWidgetProvider.DEFAULT_VALUE;

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget_timetable_oneday_item);
        // Uses the name from subject details, looked up by the subject's id with its own name
        // passed alongside. Without details, the subject's own name is used.
        String subjectName = subjectDetails != null
                ? subjectDetails.getSubjectName(subject.getId(), subject.getName())
                : subject.getName();
        views.setTextViewText(R.id.subjectTitleText, TextPatterns.format(subjectName));

        // "time / place", the place only when there is one
        StringBuilder builder = new StringBuilder();
        builder.append(subject.getTime());
        String place = subject.getPlace();
        if (place != null && place.length() != 0) {
            builder.append(" / ");
            builder.append(subject.getPlace());
        }
        views.setTextViewText(R.id.timeplaceText, TextPatterns.format(builder.toString()));
        views.setInt(R.id.oneday_subject_bar, "setBackgroundColor", colorHelper.getSubjectColor(subject));
        // An empty fill-in intent makes the row use the list's pending-intent template without
        // adding any extras.
        views.setOnClickFillInIntent(R.id.oneday_subject_item, new Intent());
        return views;
    }

    @Override
    public RemoteViews getLoadingView() { return null; }

    @Override
    public int getViewTypeCount() { return 1; }

    @Override
    public long getItemId(int index) {
        // Out-of-range indexes return -1 instead of throwing. Otherwise the subject id is the
        // stable id that hasStableIds promises.
        if (index >= this.subjects.size()) {
            return -1L;
        }
        return this.subjects.get(index).getId();
    }

    @Override
    public boolean hasStableIds() { return true; }
}
