/*
 * Shows a week grid of hours 8 to 23 across seven days, where the user marks the times to filter
 * subjects by. onCreate builds the views by hand and reads the SubjectListFilter from saved state
 * or the intent. It then builds one hour-label column and seven day columns and marks the cells
 * stored in the filter's slots. Cell, day-header and hour-label taps go to separate listeners that
 * are given this activity. Apply hands the grid to SubjectClickListener, which reads the
 * visibility of each preview cell.
 */
package com.zalrivia.everytime.ui.subject

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.databinding.ActivitySubjectTimeFilterBinding
import app.databinding.DayColumnBinding
import app.databinding.SubjectTimeFilterCellBinding
import app.databinding.ToolbarFrameBinding
import app.res2.R
import com.google.gson.JsonObject
import com.zalrivia.everytime.ui.NavItem
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import views.ViewFinder

@AndroidEntryPoint
class SubjectTimeFilterActivity : Hilt_SubjectTimeFilterActivity() {
    lateinit var binding: ActivitySubjectTimeFilterBinding
    override val screen: NavItem =
        NavItem.TimetableRoute.CourseAddFilterRoute.TimeFilterRoute
    /**
     * Saved in onSaveInstanceState under the same key used by the intent and by the result.
     */
    var filter: SubjectListFilter? = null

    /**
     * One column binding per day, index 0 Monday to 6 Sunday; its previewCell marks a day selected
     * in full.
     */
    val dayHeaders = ArrayList<DayColumnBinding>()
    /**
     * Hour-label cells indexed by hour - 8; previewView marks an hour selected on all seven days.
     */
    val hourCells = ArrayList<SubjectTimeFilterCellBinding>()
    /**
     * Indexed as [day][hour - 8]. Each previewView's visibility is the selection state that
     * SubjectClickListener reads.
     */
    val dayHourCells = ArrayList<ArrayList<SubjectTimeFilterCellBinding>>()

    /**
     * Overriding finish means every exit, whether apply or close, plays the slide-out animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.none, R.anim.slide_out_to_middle_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.slide_in_from_middle_bottom, R.anim.none)
        val view = layoutInflater.inflate(R.layout.activity_subject_time_filter, null, false)
        val applyButton = ViewFinder.findChildView(R.id.btn_apply, view) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.btn_apply)
            )
        val toolbarView = ViewFinder.findChildView(R.id.timetableFilterToolbar, view) as View?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.timetableFilterToolbar)
            )
        val toolbar = ToolbarFrameBinding.bind(toolbarView)
        val timetableRoot = ViewFinder.findChildView(R.id.timetable_root, view) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.timetable_root)
            )
        val roundBorder = ViewFinder.findChildView(R.id.timetable_round_border, view) as RelativeLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.timetable_round_border)
            )
        val roundContainer = ViewFinder.findChildView(R.id.timetable_round_container, view) as RelativeLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.timetable_round_container)
            )
        val root = view as LinearLayout
        binding = ActivitySubjectTimeFilterBinding(
            root,
            applyButton,
            toolbar,
            timetableRoot,
            roundBorder,
            roundContainer,
            0
        )
        setContentView(root)

        // After recreation the filter comes from the state saved in onSaveInstanceState, not from
        // the intent.
        filter = if (savedInstanceState == null) {
            intent.getParcelableExtra("subjectfilter")
        } else {
            savedInstanceState.getParcelable("subjectfilter")
        }

        (binding.toolbar as ToolbarFrameBinding).titleView.text = getString(R.string.subject_filter_time)
        binding.applyButton.setOnClickListener(
            SubjectClickListener(
                this@SubjectTimeFilterActivity,
                SubjectClickListener.APPLY_TIME_FILTER
            )
        )
        // The toolbar's close frame leaves without applying.
        ((binding.toolbar as ToolbarFrameBinding).contentFrame as FrameLayout).setOnClickListener { finish() }

        // Clears whatever the layout placed in timetableRoot, so the columns built below are its
        // only children.
        binding.timetableRoot.removeAllViews()

        // The first column holds the hour labels; it reuses the day-column layout, and its cells
        // are added to its root.
        val hourCellBindings = DayColumnBinding.inflate(layoutInflater, binding.timetableRoot)
        val hourCellView = hourCellBindings.root

        for (hour in 8..23) {
            val hourCell = SubjectTimeFilterCellBinding.inflate(layoutInflater, hourCellView)
            hourCell.textView.text = hour.toString()
            hourCell.root.setOnClickListener(
                HourLabelClickListener(
                    this@SubjectTimeFilterActivity,
                    hour
                )
            )
            hourCells.add(hourCell)
            hourCellView.addView(hourCell.root)
        }

        binding.timetableRoot.addView(hourCellView)

        // "E" gives the short weekday name in the default locale.
        val sdf: DateFormat = SimpleDateFormat("E", Locale.getDefault())
        val calendar = Calendar.getInstance()
        for (i in 0 until 7) {
            // column 0 starts on Monday
            calendar.set(Calendar.DAY_OF_WEEK, (i + 2) % 7)
            val dayCellBindings =
                DayColumnBinding.inflate(layoutInflater, binding.timetableRoot)
            val dayString = sdf.format(calendar.time)
            dayCellBindings.dayHeader.text = dayString
            dayCellBindings.dayCell.setOnClickListener(
                DayHeaderClickListener(
                    this@SubjectTimeFilterActivity,
                    i
                )
            )
            dayHeaders.add(dayCellBindings)
            val cellView = dayCellBindings.root

            dayHourCells.add(ArrayList())
            for (hour in 8..23) {
                // Inflated without a parent, then added to this day's column below.
                val timeCell = SubjectTimeFilterCellBinding.inflate(layoutInflater, null)
                timeCell.root.setOnClickListener(
                    TimeCellClickListener(
                        timeCell,
                        this@SubjectTimeFilterActivity,
                        i,
                        hour
                    )
                )
                dayHourCells[i].add(timeCell)
                cellView.addView(timeCell.root)
            }
            binding.timetableRoot.addView(cellView)
        }

        // Each stored slot is {day, start, end} in units of 12 per hour, so dividing by 12 gives
        // hours. Example: start 120 and end 156 mark hours 10, 11 and 12 of that day.
        if (filter?.timesJson != null) {
            val timeFilter = filter?.timesJsonArray()
            timeFilter?.let {
                for (i in 0 until it.size()) {
                    val dayObject = it[i] as JsonObject
                    val day = dayObject["day"].asInt
                    var start = dayObject["start"].asInt / 12
                    val end = dayObject["end"].asInt / 12
                    // A slot from 8 to 24 covers the whole day, so the day header is marked as
                    // well.
                    if (start == 8 && end == 24) {
                        dayHeaders[day].previewCell.visibility = View.VISIBLE
                    }
                    while (start < end) {
                        dayHourCells[day][start - 8].previewView.visibility = View.VISIBLE
                        // SubjectClickListener writes slots in rising day order, so Sunday's cells
                        // are marked last. Only then can an hour's full column be complete, so
                        // that is when the hour label is checked.
                        if (day == 6) {
                            updateHourVisibility(start)
                        }
                        start++
                    }
                }
            }
        }
    }

    /**
     * Marks the day header only if none of the day's 16 cells is GONE. One GONE cell returns early
     * and leaves the header as it was, because this method never hides it.
     */
    fun updateDayVisibility(day: Int) {
        for (hour in 8..23) {
            if (dayHourCells[day][hour - 8].previewView.visibility == View.GONE) {
                return
            }
        }
        dayHeaders[day].previewCell.visibility = View.VISIBLE
    }

    /**
     * Same test across the seven days for one hour. It marks the hour label when all seven cells
     * are shown and never hides the label.
     */
    fun updateHourVisibility(hour: Int) {
        for (day in 0..6) {
            if (dayHourCells[day][hour - 8].previewView.visibility == View.GONE) {
                return
            }
        }
        hourCells[hour - 8].previewView.visibility = View.VISIBLE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The filter is stored before super, under the key that onCreate reads back.
        outState.putParcelable("subjectfilter", filter)
        super.onSaveInstanceState(outState)
    }
}
