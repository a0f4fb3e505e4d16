package com.zalrivia.everytime.ui.subject

import android.view.View
import app.databinding.SubjectTimeFilterCellBinding

/*
 * Clicks of the time filter grid (8 to 24 o'clock × Monday..Sunday). A selected cell shows its
 * previewView; a day header (DayColumnBinding.previewCell) or an hour label is shown selected only
 * while every cell of its column or row is.
 */

/** Toggles one cell, then updates its day header and hour label. */
class TimeCellClickListener(
    private val cell: SubjectTimeFilterCellBinding,
    private val activity: SubjectTimeFilterActivity,
    private val day: Int,
    private val hour: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (cell.previewView.visibility == View.VISIBLE) {
            cell.previewView.visibility = View.GONE
            activity.dayHeaders[day].previewCell.visibility = View.GONE
            activity.hourCells[hour - 8].previewView.visibility = View.GONE
        } else {
            cell.previewView.visibility = View.VISIBLE
            activity.updateDayVisibility(day)
            activity.updateHourVisibility(hour)
        }
    }
}

/** A day header selects the whole day, or clears it when it is already selected. */
class DayHeaderClickListener(
    private val activity: SubjectTimeFilterActivity,
    private val day: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val header = activity.dayHeaders[day].previewCell
        val select = header.visibility != View.VISIBLE
        header.visibility = if (select) View.VISIBLE else View.GONE
        for (hour in 8..23) {
            activity.dayHourCells[day][hour - 8].previewView.visibility = if (select) View.VISIBLE else View.GONE
            if (select) activity.updateHourVisibility(hour) else activity.hourCells[hour - 8].previewView.visibility = View.GONE
        }
    }
}

/** An hour label selects that hour on every day, or clears it when it is already selected. */
class HourLabelClickListener(
    private val activity: SubjectTimeFilterActivity,
    private val hour: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val label = activity.hourCells[hour - 8].previewView
        val select = label.visibility != View.VISIBLE
        label.visibility = if (select) View.VISIBLE else View.GONE
        for (day in 0..6) {
            activity.dayHourCells[day][hour - 8].previewView.visibility = if (select) View.VISIBLE else View.GONE
            if (select) activity.updateDayVisibility(day) else activity.dayHeaders[day].previewCell.visibility = View.GONE
        }
    }
}
