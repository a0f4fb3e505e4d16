/*
 * Shows a weekly grid of seven day rows by sixteen hour columns (hours 8 to 23) in which the user
 * marks cells, and hands the marked ranges back inside the subject filter. onCreate binds the
 * layout, reads the filter from the saved state or the intent, builds an hour header row and the
 * day rows, and then re-marks cells from any stored ranges. A cell click toggles its marker and
 * keeps the row's all-day mark and the column's header mark in step. A header click replays a
 * click on every cell of its row or column. Confirm encodes the marked runs as JSON, stores them
 * in the filter's grade and finishes with RESULT_OK.
 */
package com.norteto.v2.ui.subject

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.util.MessageUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import databinding.ActivitySubjectTimeFilterBinding
import databinding.CellBinding
import databinding.HeaderBinding
import databinding.RowBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class SubjectTimeFilterActivity : Hilt_SubjectTimeFilterActivity() {
    companion object {
        /**
         * Start index of every loop over days and hours; column j stands for clock hour j + 8.
         */
        private const val DEFAULT_INDEX = 0
    }

    override val screen: AnalyticsScreen = AnalyticsScreen.Subject.Filter.SubjectTimeFilter

    private lateinit var binding: ActivitySubjectTimeFilterBinding

    /**
     * The seven day rows, index 0 being Monday; the hour header row is not in this list, so
     * dayRows and dayHourCells share the same day index.
     */
    private val dayRows = ArrayList<RowBinding>()
    /**
     * The sixteen header cells of the top row, at index hour − 8.
     */
    private val hourHeaders = ArrayList<CellBinding>()
    /**
     * Grid cells addressed as [day][hour − 8]; a cell counts as selected while its marker is not
     * GONE.
     */
    private val dayHourCells = ArrayList<ArrayList<CellBinding>>()

    /**
     * Filter handed in and handed back; it is also written to the saved state so it survives
     * recreation.
     */
    private var filter : SubjectListFilter? = null

    /**
     * Shows the row's all-day mark only when none of its 16 markers is GONE; it never hides the
     * mark, which is left to DayHourClickListener.
     */
    private fun updateDayHeader(day : Int) {
        for (j in DEFAULT_INDEX until 16) {
            if (dayHourCells[day][j].marker.visibility == View.GONE) return
        }
        dayRows[day].allDay.visibility = View.VISIBLE
    }

    /**
     * Takes a clock hour from 8 to 23, not a column index: with hour 10 it checks column 2 in all
     * seven rows and marks header 2 only if none is GONE.
     */
    private fun updateHourHeader(hour : Int) {
        for (i in DEFAULT_INDEX until 7) {
            if (dayHourCells[i][hour-8].marker.visibility == View.GONE) return
        }
        hourHeaders[hour-8].marker.visibility = View.VISIBLE
    }

    internal inner class HourHeaderClickListener(private val hour : Int) : View.OnClickListener {
        override fun onClick(v: View) {
            // Each cell toggles on its own, so a column with 3 of 7 marked ends with the other 4
            // marked; the header mark is re-derived by those cell clicks.
            for (i in DEFAULT_INDEX until 7) {
                dayHourCells[i][hour-8].root.performClick()
            }
        }
    }

    internal inner class DayHeaderClickListener(private val day : Int) : View.OnClickListener {
        override fun onClick(v: View) {
            // Toggles the row's 16 cells one by one through their own listeners, which also keep
            // both kinds of header in step.
            for (j in DEFAULT_INDEX until 16) {
                dayHourCells[day][j].root.performClick()
            }
        }
    }

    /**
     * Handles one grid cell; hour is the clock hour, so its header index is hour − 8.
     */
    internal inner class DayHourClickListener(
        private val cell : CellBinding,
        private val day : Int,
        private val hour : Int
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Marking may complete the row or the column, so both are scanned again.
            if(cell.marker.visibility == View.GONE) {
                cell.marker.visibility = View.VISIBLE
                updateDayHeader(day)
                updateHourHeader(hour)
            } else {
                // An unmarked cell leaves its row and column incomplete, so both header marks are
                // cleared without scanning.
                cell.marker.visibility = View.GONE
                dayRows[day].allDay.visibility = View.GONE
                hourHeaders[hour-8].marker.visibility = View.GONE
            }
        }
    }


    override fun finish() {
        super.finish()
        // Plays the slide-out to the bottom that pairs with the slide-in started in onCreate.
        overridePendingTransition(R.anim.none, R.anim.slide_out_bottom)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.none)

        // Inflate the layout and make sure every required child view is present
        val view = layoutInflater.inflate(2131558476, null, false)
        // missingId is set to each required child's id just before it is looked up, so when a
        // lookup yields null the chain stops and the exception below names that id.
        var missingId = 2131361976
        var inflated : ActivitySubjectTimeFilterBinding? = null
        val confirmButton = t3.a_2.E(missingId, view) as TextView?
        if (confirmButton != null) {
            missingId = 2131363011
            val headerView = t3.a_2.E(missingId, view) as View?
            if (headerView != null) {
                val header = HeaderBinding.bind(headerView)
                missingId = 2131363034
                val dayContainer = t3.a_2.E(missingId, view) as LinearLayout?
                if (dayContainer != null) {
                    missingId = 2131363035
                    if (t3.a_2.E(missingId, view) as RelativeLayout? != null) {
                        missingId = 2131363036
                        if (t3.a_2.E(missingId, view) as RelativeLayout? != null) {
                            // Only reached when all five lookups are non-null; the two
                            // RelativeLayout results are checked but not kept.
                            inflated = ActivitySubjectTimeFilterBinding(view as LinearLayout, confirmButton, header, dayContainer)
                        }
                    }
                }
            }
        }
        binding = inflated ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        setContentView(binding.root)

        // A recreated activity takes the filter from its saved state rather than from the intent.
        filter =  if(savedInstanceState == null) {
            intent.getParcelableExtra("subjectfilter")
        } else {
            savedInstanceState.getParcelable("subjectfilter")
        }

        binding.header.title.text = getString(R.string.lecturetime)
        binding.confirmButton.setOnClickListener {
            // Each run of marked cells in a row becomes {day, start, end} in hour * 12 units, end
            // exclusive; column 16 stands past hour 23 and closes a run still open at the row's end.
            val timeFilter = JsonArray()
            // Counts every marked cell, not runs, so both the empty grid and the full grid can be
            // detected.
            var selectCount = 0
            for (day in DEFAULT_INDEX until 7) {
                var start = -1
                // Runs j through 16 inclusive. For example, day 0 with columns 1 to 3 marked gives
                // start 9, and at column 4 it emits {day 0, start 108, end 144}.
                for (j in DEFAULT_INDEX..16) {
                    if (j < 16 && dayHourCells[day][j].marker.visibility == View.VISIBLE) {
                        selectCount++
                        if (start == -1) start = j + 8
                    } else if (start != -1) {
                        timeFilter.add(JsonObject().apply {
                            addProperty("day", day)
                            addProperty("start", start * 12)
                            addProperty("end", (j + 8) * 12)
                        })
                        start = -1
                    }
                }
            }
            // With no cell marked the screen stays open.
            if (selectCount == 0) {
                MessageUtils.showMessage(binding.root, R.string.err_no_selected_time, false)
                return@setOnClickListener
            }
            // All 16 * 7 cells marked means no time restriction.
            filter?.grade = if (selectCount == 16 * 7) null else timeFilter.toString()
            setResult(RESULT_OK, Intent().putExtra("subjectfilter", filter))
            finish()
        }
        binding.header.backButton.setOnClickListener { finish() }

        // Clears any children first, so the container ends up holding the header row followed by
        // days 0 to 6.
        binding.dayContainer.removeAllViews()

        var rowBinding = RowBinding.inflate(layoutInflater, binding.dayContainer)
        var viewGroup = rowBinding.root
        var cellBinding : CellBinding

        // Header row: 16 cells labelled 8 to 23, each toggling its whole column.
        for (i in DEFAULT_INDEX until 16) {
            cellBinding = CellBinding.inflate(layoutInflater,viewGroup)
            cellBinding.text.text = (i+8).toString()
            cellBinding.root.setOnClickListener(HourHeaderClickListener(i+8))
            hourHeaders.add(cellBinding)
            viewGroup.addView(cellBinding.root)
        }
        binding.dayContainer.addView(viewGroup)

        val dateFormat : DateFormat = SimpleDateFormat("E",Locale.getDefault())
        val calendar = Calendar.getInstance()

        for (i in DEFAULT_INDEX until 7) {
            // Calendar numbers Sunday 1 and Monday 2, so i = 0 gives Monday, i = 5 Saturday and i
            // = 6 (8 % 7 = 1) Sunday; the label is the locale's short weekday name.
            calendar[Calendar.DAY_OF_WEEK] = (i + 2) % 7
            rowBinding = RowBinding.inflate(layoutInflater,binding.dayContainer)
            rowBinding.label.text = dateFormat.format(calendar.time)
            rowBinding.button.setOnClickListener(DayHeaderClickListener(i))
            dayRows.add(rowBinding)
            viewGroup = rowBinding.root
            dayHourCells.add(ArrayList())

            for(j in DEFAULT_INDEX until 16) {
                cellBinding = CellBinding.inflate(layoutInflater,null)
                // The listener gets the clock hour j + 8, not the column index.
                cellBinding.root.setOnClickListener(DayHourClickListener(cellBinding,i,j+8))
                dayHourCells[i].add(cellBinding)
                viewGroup.addView(cellBinding.root)
            }
            binding.dayContainer.addView(viewGroup)
        }

        // Each stored day must be 0 to 6 and each start and end, divided by 12, must lie within 8
        // to 24, or the lookups go out of range; start 108 and end 144 mark columns 1 to 3.
        if(filter?.grade != null) {
            filter?.gradeJson?.forEach {
                val time = it as JsonObject
                val day = time["day"].asInt
                var start = time["start"].asInt / 12
                val end = time["end"].asInt / 12
                // A range from 8 to 24 marks the whole day at once.
                if (start == 8 && end == 24) {
                    dayRows[day].allDay.visibility = View.VISIBLE
                }
                for (i in start until end) {
                    dayHourCells[day][i-8].marker.visibility = View.VISIBLE
                    // Hour headers are re-evaluated here for day 6 entries, and updateHourHeader
                    // reads all seven rows as they stand at that moment.
                    if(day == 6) {updateHourHeader(i)}
                }
            }
            // Once every entry is marked, re-check all row and hour headers.
            for (d in DEFAULT_INDEX until 7) updateDayHeader(d)
            for (h in 8 until 24) updateHourHeader(h)

        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the filter is saved; onCreate rebuilds the cell marks from its stored ranges.
        outState.putParcelable("subjectfilter",filter)
        super.onSaveInstanceState(outState)
    }
}
