package com.zalrivia.everytime.ui.widget;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RemoteViews;

import com.zalrivia.everytime.R;
import com.zalrivia.everytime.data.model.SubjectDetails;
import com.zalrivia.everytime.data.model.Timetables;
import com.zalrivia.everytime.util.SubjectColorAssigner;

/**
 * What one week-widget update draws with: the timetable, its settings and the cell layouts
 * (cellTimeIds maps a length in 5-minute units to the cell layout of that height). One instance is
 * shared by every widget id of the update.
 */
public final class WidgetRenderState {
    public Timetables.Timetable timetable;
    public SparseIntArray cellTimeIds;
    public SubjectColorAssigner colorAssigner;
    public Context context;
    public int customContentType;
    public int textSizeType;
    public int theme;
    public int bgnOpacity;
    public int boxOpacity;
    public int lineOpacity;
    public SubjectDetails subjectDetails;

    /** Appends a vertical grid line, in the theme's line colour, to the widget's root row. */
    public void addDivider(RemoteViews rvWidget) {
        RemoteViews divider = new RemoteViews(context.getPackageName(), R.layout.widget_divider_vertical);
        divider.setInt(R.id.v_divider, "setBackgroundColor", SubjectColorAssigner.getGridLineColor(theme, lineOpacity));
        rvWidget.addView(R.id.timetable_root, divider);
    }

    /**
     * Appends an empty gap of [units] 5-minute units to a day column: a cell layout of that height
     * with its box hidden. Nothing is added for a length with no cell layout (zero or negative).
     */
    public void addSpacer(RemoteViews dayColumnRoot, int units) {
        int layoutId = cellTimeIds.get(units);
        if (layoutId == 0) {
            return;
        }
        RemoteViews spacer = new RemoteViews(context.getPackageName(), layoutId);
        spacer.setViewVisibility(R.id.tv_layout, View.INVISIBLE);
        dayColumnRoot.addView(R.id.day_column_root, spacer);
    }
}
