/*
 * Draws a weekly timetable grid: a column of hour labels, horizontal hour lines, and one column
 * per weekday, each holding subject cells plus a parallel layer of preview cells. setTimetable
 * must run first; it stores the Timetable, builds the color assigner and the adapter for the
 * recycler of non-timed entries, then calls drawTimetable, which clears and rebuilds every column.
 * Vertical placement uses LinearLayout weights: each column's weightSum is twelve units per shown
 * hour, and each subject or gap gets its length in those units as its weight. updateOptions,
 * refreshSubjects and setPreviewSubject change state and then redraw the whole grid, and clicks
 * leave through two optional callbacks.
 */
package com.zalrivia.everytime.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import bindings.TimetableBinding
import cellbindings.GridCellBinding
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.SubjectDetails
import com.zalrivia.everytime.data.model.Timetables.Timetable
import com.zalrivia.everytime.data.model.Timetables.Timetable.Nontime
import com.zalrivia.everytime.model.SubjectModel
import com.zalrivia.everytime.ui.timetable.TimetableNontimeAdapter
import com.zalrivia.everytime.util.SubjectColorAssigner
import com.zalrivia.shared.ui.delayOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import resources.R
import subjectbindings.SubjectCellBinding
import viewutils.ViewLookup

@AndroidEntryPoint
class TimetableView : LinearLayout {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var appInfo: EverytimeAppInfo

    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }
    /**
     * Set only by setTimetable; drawTimetable, updateOptions and setPreviewSubject read it
     * directly, so calling them earlier throws an uninitialized-property error.
     */
    internal lateinit var timetable: Timetable
    internal val binding: TimetableBinding
    /**
     * Built in setTimetable from the colorTheme of that moment; updateOptions later reassigns
     * colors on this same instance instead of replacing it.
     */
    private lateinit var colorPicker: SubjectColorAssigner
    internal lateinit var nontimeAdapter: TimetableNontimeAdapter

    /** The shown timetable, or null before setTimetable. */
    internal val timetableModel: Timetable?
        get() = if (::timetable.isInitialized) timetable else null

    /**
     * Read at click time by the adapter's lambda, so a listener set after setTimetable still
     * receives clicks.
     */
    internal var onNontimeClickListener: ((Nontime) -> Unit)? = null
    internal var onSubjectClickListener: ((SubjectModel) -> Unit)? = null

    /**
     * The type of detail content to be displayed on subject cells.
     */
    var customContentType: Int = if (::appInfo.isInitialized) {
        appInfo.customContentType
    } else 1
    var textSizeLevel: Int = if (::appInfo.isInitialized) {
        appInfo.textSizeType
    } else 3
    var colorTheme: Int = if (::appInfo.isInitialized) {
        appInfo.getTheme()
    } else 0
    var subjectDetails: SubjectDetails? = if (::appInfo.isInitialized) {
        appInfo.subjectDetails
    } else null

    /**
     * All three constructors do the same work: inflate and attach the binding, and in the layout
     * editor draw an empty Timetable so the preview shows a grid without data.
     */
    constructor(context: Context): super(context) {
        binding = TimetableBinding.inflate(LayoutInflater.from(context), this, true)
        if (isInEditMode) {
            setTimetable(Timetable())
        }

        ViewCompat.setNestedScrollingEnabled(binding.svTimetableContainer, true)
        binding.recyclerView.setHasFixedSize(true)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        binding = TimetableBinding.inflate(LayoutInflater.from(context), this, true)
        if (isInEditMode) {
            setTimetable(Timetable())
        }

        ViewCompat.setNestedScrollingEnabled(binding.svTimetableContainer, true)
        binding.recyclerView.setHasFixedSize(true)
    }

    constructor(context: Context, attrs: AttributeSet, styleAttr: Int): super(context, attrs, styleAttr) {
        binding = TimetableBinding.inflate(LayoutInflater.from(context), this, true)
        if (isInEditMode) {
            setTimetable(Timetable())
        }

        ViewCompat.setNestedScrollingEnabled(binding.svTimetableContainer, true)
        binding.recyclerView.setHasFixedSize(true)
    }

    /** Redraws the subject cells, e.g. after the subject details (short names, memos) changed. */
    fun refreshSubjects() = drawTimetable()

    /**
     * Rebuilds the grid from scratch on each call; removing all children first keeps repeated
     * redraws from stacking duplicate columns.
     */
    internal fun drawTimetable() {
        val columns = binding.dayColumns as LinearLayout
        columns.removeAllViews()

        // colorTheme values 1 to 13 pick a themed border; any other value, including the default
        // 0, uses the plain line border.
        binding.backgroundView.setBackgroundResource(when(colorTheme) {
            1 -> R.drawable.bg_round_border_pastel
            2 -> R.drawable.bg_round_border_cotton_candy
            3 -> R.drawable.bg_round_border_cherry_blossom
            4 -> R.drawable.bg_round_border_spaceship
            5 -> R.drawable.bg_round_border_deep_water
            6 -> R.drawable.bg_round_border_cider
            7 -> R.drawable.bg_round_border_pink
            8 -> R.drawable.bg_round_border_candy
            9 -> R.drawable.bg_round_border_balloon
            10 -> R.drawable.bg_round_border_crayon
            11 -> R.drawable.bg_round_border_fall
            12 -> R.drawable.bg_round_border_mint
            13 -> R.drawable.bg_round_border_forest
            else -> R.drawable.bg_round_border_line
        })

        val gray0 = SubjectColorAssigner.appContext.resources.getColor(R.color.gray0)
        binding.svTimetableContainer.setBackgroundColor(gray0)

        // Draw day column for grid.
        val horizontalGridColumn = binding.horizontalHeaders as LinearLayout
        horizontalGridColumn.removeAllViews()
        val horizontalGridView = inflater.inflate(R.layout.day_column_for_horizontal_grid, columns, false)
        val dayColumnForHorizontalGridRoot = horizontalGridView as LinearLayout
        // Fails fast with the resource name when the inflated layout lacks its header view,
        // matching the checks used for the other columns.
        if ((ViewLookup.findChildView(R.id.tv_header, horizontalGridView) as TextView?) == null) {
            throw NullPointerException("Missing required view with ID: " +
                    horizontalGridView.resources.getResourceName(R.id.tv_header))
        }
        // Twelve weight units per hour, e.g. startHour 9 and endHour 18 give weightSum 108.
        dayColumnForHorizontalGridRoot.weightSum = (timetable.endHour - timetable.startHour) * 12f
        // One 48dp line cell per hour, end hour excluded: 9 to 18 adds nine cells.
        for (i in timetable.startHour until timetable.endHour) {
            val cellBinding = GridCellBinding.inflate(inflater, dayColumnForHorizontalGridRoot, false)
            cellBinding.tvCell.let { dayNameView ->
                dayNameView.minHeight = dayNameView.context.resources.displayMetrics.let {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, it)
                }.toInt()
                dayNameView.setBackgroundResource(SubjectColorAssigner.getTextLineBottomDrawable(colorTheme))
                dayColumnForHorizontalGridRoot.addView(dayNameView)
            }
        }
        horizontalGridColumn.addView(dayColumnForHorizontalGridRoot)

        // Draw day column for time.
        val timeColumnView = inflater.inflate(R.layout.day_column_for_time, columns, false)
        val timeColumnRoot = timeColumnView as LinearLayout
        val timeColumnHeader = ViewLookup.findChildView(R.id.tv_header, timeColumnView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " +
                    timeColumnView.resources.getResourceName(R.id.tv_header))
        timeColumnRoot.weightSum = (timetable.endHour - timetable.startHour) * 12f
        val formatter: DateFormat = SimpleDateFormat("h", Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MINUTE, 0)
        timeColumnHeader.setBackgroundResource(SubjectColorAssigner.getTextLineBottomDrawable(colorTheme))
        // Unlike the grid lines, this range includes endHour, so 9 to 18 adds ten labels in a
        // column whose weightSum is still 108.
        for (i in timetable.startHour..timetable.endHour) {
            val cellBinding = GridCellBinding.inflate(inflater, timeColumnRoot, false)
            cellBinding.tvCell.let { timeHeaderView ->
                timeHeaderView.minHeight = context.resources.displayMetrics.let {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, it)
                }.toInt()

                // Only the hour is set on a calendar whose minute was zeroed; the "h" pattern then
                // prints the 12-hour number without am/pm, so hour 13 shows as "1".
                calendar.set(Calendar.HOUR_OF_DAY, i)
                timeHeaderView.text = formatter.format(calendar.time)
                timeHeaderView.setTextColor(SubjectColorAssigner.getIndicatorTextColor(colorTheme))
                timeHeaderView.gravity = Gravity.RIGHT
                timeHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                timeHeaderView.setPadding(0, 0, context.resources.displayMetrics.let {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, it)
                }.toInt(), 0)
                timeColumnRoot.addView(timeHeaderView)
            }
        }
        columns.addView(timeColumnRoot)

        // The returned resource is inflated as a layout and attached directly, giving a divider
        // between the time column and the first day.
        inflater.inflate(SubjectColorAssigner.getVerticalLineDrawable(colorTheme), columns, true)

        // Draw days of the week.
        val hasSaturday = timetable.getDay(6)?.subjects?.isNotEmpty() ?: false ||
                timetable.getDay(6)?.previewSubjects?.isNotEmpty() ?: false
        // Also true when only the index-6 day has entries, so dayLimit checks hasSaturday first.
        val hasSaturdayOrFriday =
            hasSaturday
                    || timetable.getDay(5)?.subjects?.isNotEmpty() ?: false
                    || timetable.getDay(5)?.previewSubjects?.isNotEmpty() ?: false

        // Column count follows the last non-empty day: entries (real or preview) at index 6 give 7
        // columns, otherwise entries at index 5 give 6, otherwise 5.
        val dayLimit = if (hasSaturday) 7 else if (hasSaturdayOrFriday) 6 else 5
        val dayNameFormat: DateFormat = SimpleDateFormat("E", Locale.getDefault())
        val dayCalendar = Calendar.getInstance()
        for (i in 0 until dayLimit) {
            val dayColumnView = inflater.inflate(R.layout.day_column, columns, false)
            val dayColumnRoot = ViewLookup.findChildView(R.id.day_column_root, dayColumnView) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " +
                        dayColumnView.resources.getResourceName(R.id.day_column_root))
            val dayColumnRootPreview = ViewLookup.findChildView(R.id.day_column_root_preview, dayColumnView) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " +
                        dayColumnView.resources.getResourceName(R.id.day_column_root_preview))
            val dayHeader = ViewLookup.findChildView(R.id.tv_header, dayColumnView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " +
                        dayColumnView.resources.getResourceName(R.id.tv_header))
            if ((ViewLookup.findChildView(R.id.tv_header_preview, dayColumnView) as TextView?) == null) {
                throw NullPointerException("Missing required view with ID: " +
                        dayColumnView.resources.getResourceName(R.id.tv_header_preview))
            }
            val dayColumn = dayColumnView as FrameLayout

            dayColumnRoot.weightSum = (timetable.endHour - timetable.startHour) * 12f
            dayColumnRootPreview.weightSum = (timetable.endHour - timetable.startHour) * 12f

            // Maps index to Calendar.DAY_OF_WEEK, e.g. i 0 gives 2 (MONDAY) and i 4 gives 6
            // (FRIDAY); the header then shows that day's short name in the default locale.
            dayCalendar.set(Calendar.DAY_OF_WEEK, (i + 2) % 7)
            dayHeader.apply {
                text = dayNameFormat.format(dayCalendar.time)
                setTextColor(SubjectColorAssigner.getIndicatorTextColor(colorTheme))
                setBackgroundResource(SubjectColorAssigner.getTextLineBottomDrawable(colorTheme))
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
            }

            // Real and preview subjects go into two separate layouts with the same weightSum, so a
            // preview lines up at the same height as a real subject with the same times.
            addSubjectsToLayout(dayColumnRoot, i, false)
            addSubjectsToLayout(dayColumnRootPreview, i, true)

            columns.addView(dayColumn)

            // Dividers go only between day columns, none after the last one.
            if (i < dayLimit - 1) {
                inflater.inflate(SubjectColorAssigner.getVerticalLineDrawable(colorTheme), columns, true)
            }
        }
    }

    /**
     * Adds subjects of the given day to the linear layout.
     * @param dayLayout : linearLayout to add subjects.
     * @param dayIndex : index of day
     * @param setPreview : if set to false, the subjects of the day will be added. If set true, the preview subjects of the day will be added.
     */
    private fun addSubjectsToLayout(dayLayout: LinearLayout, dayIndex: Int, setPreview: Boolean) {
        // A missing day or a null subject list leaves the layout empty rather than failing.
        val day = timetable.getDay(dayIndex)?: return

        val subjects = if (setPreview) day.previewSubjects?: return
        else day.subjects?: return
        // Gaps are measured from the previous entry's end, so the list is expected in start order;
        // a zero or negative gap (adjacent or overlapping entries) adds no blank.
        subjects.forEachIndexed { index, subject ->
            // Add blank cell for padding.
            var preLength = 0
            if (index == 0) {
                // The first gap is measured from the top of the grid: with startHour 9 (108 units)
                // and starttime 126, a blank of weight 18 (one and a half hours) precedes the
                // cell.
                preLength = subject.starttime - (timetable.startHour * 12)
            } else {
                preLength = subject.starttime - subjects[index - 1].endtime
            }

            if (preLength > 0) {
                val blank = SubjectCellBinding.inflate(inflater, dayLayout, false)
                blank.apply {
                    (tvLayout.layoutParams as LinearLayout.LayoutParams).apply {
                        weight = preLength.toFloat()
                        tvLayout.layoutParams = this
                    }
                    dayLayout.addView(root)
                }
            }

            // Draw subject cell.
            val length = subject.endtime - subject.starttime
            val cell = SubjectCellBinding.inflate(inflater, dayLayout, false)
            cell.apply {
                (tvLayout.layoutParams as LinearLayout.LayoutParams).apply {
                    weight = length.toFloat()
                    tvLayout.layoutParams = this
                }

                val subjectName = tvCellSubject
                val subjectPlace = tvCellCustom
                val subjectContainer = tvCell

                // Content type 1 place, 2 start time, 3 professor, 4 professor over place, 5 start
                // time over place; any other value yields an empty string, which hides the detail
                // view below.
                val details = when (customContentType) {
                    1 -> subject.place
                    2 -> subject.startTimeAs24Format
                    3 -> subject.professor
                    4 -> subject.professor + "\n" + subject.place
                    5 -> subject.startTimeAs24Format + "\n" + subject.place
                    else -> ""
                }

                // Levels 0 to 5 map to 10 to 15 dip; out-of-range levels fall back to 13, the same
                // as the default level 3.
                val textSize = when (textSizeLevel) {
                    0 -> 10f
                    1 -> 11f
                    2 -> 12f
                    3 -> 13f
                    4 -> 14f
                    5 -> 15f
                    else -> 13f
                }

                // Converted from dp to whole pixels once per cell; toInt truncates, so on low
                // densities a 1dp padding can become 0.
                val lessNontimePaddingV = context.resources.displayMetrics.let {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, it)
                }.toInt()
                val lessNontimePaddingH = context.resources.displayMetrics.let {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, it)
                }.toInt()

                // Blank bottom padding at cell for separation between subjects.
                val lessNontimePaddingB = context.resources.displayMetrics.let {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, it)
                }.toInt()

                // Preview cells get only the preview background and padding: no name, details or
                // click listener is set on them.
                if (!subject.isPreviewSubject) {
                    subjectContainer.setBackgroundColor(colorPicker.getSubjectColor(subject))
                    // A custom name from subjectDetails takes priority; the subject's own name is
                    // used when there are no details or no custom name.
                    subjectName.text = subjectDetails?.getSubjectName(subject.id, subject.name) ?: subject.name
                    subjectName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
                    subjectName.setTextColor(SubjectColorAssigner.getLectureTextColor(colorTheme))

                    if (details.isEmpty()) {
                        subjectPlace.visibility = View.GONE
                    } else {
                        subjectPlace.visibility = View.VISIBLE
                        subjectPlace.text = details
                        // Details are drawn 2 units smaller than the name, e.g. 11 when the name
                        // uses 13.
                        subjectPlace.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize - 2)
                        subjectPlace.setTextColor(SubjectColorAssigner.getLectureTextColor(colorTheme))
                    }

                    root.setOnClickListener {
                        // The callback receives a SubjectModel built by the timetable from this
                        // cell's subject, not the cell's subject object itself.
                        onSubjectClickListener?.invoke(timetable.toOneSubject(subject))
                    }
                } else {
                    subjectContainer.setBackgroundColor(context.resources.getColor(R.color.bg_preview))
                }

                subjectContainer.setPadding(lessNontimePaddingH, lessNontimePaddingV,
                    lessNontimePaddingH, lessNontimePaddingV)

                subjectName.setTypeface(null, Typeface.BOLD)
                // The bottom padding on the root leaves a thin gap between consecutive cells
                // without changing their weights.
                root.setPadding(0, 0, 0, lessNontimePaddingB)
                dayLayout.addView(root)
            }
        }
    }

    /**
     * Sets the timetable to be drawn.
     * @param timetable the timetable to be set
     */
    fun setTimetable(timetable: Timetable) {
        // The color assigner and adapter both capture this timetable, so each call replaces them
        // before the redraw.
        this.timetable = timetable
        this.colorPicker = SubjectColorAssigner(colorTheme, context, timetable)
        // The adapter receives subjectDetails and colorTheme as they are now; updateOptions later
        // refreshes only its colorIndex.
        nontimeAdapter = TimetableNontimeAdapter(timetable, subjectDetails, colorTheme) { nontime ->
            onNontimeClickListener?.invoke(nontime)
        }
        binding.recyclerView.adapter = nontimeAdapter
        drawTimetable()
    }

    /**
     * Updates options of the timetable.
     * @param customContentType the new custom content type
     * @param textSizeLevel the new text size level
     * @param minStartHour the new minimum start hour of the timetable
     * @param colorTheme the new color theme
     */
    fun updateOptions(customContentType: Int,
                      textSizeLevel: Int,
                      minStartHour: Int, colorTheme: Int) {
        // Returns silently before setTimetable, so options passed earlier are dropped rather than
        // stored.
        if (::timetable.isInitialized.not()) return
        this.customContentType = customContentType
        this.textSizeLevel = textSizeLevel
        this.colorTheme = colorTheme
        // Fields are updated first so drawTimetable below sees the new values; colors are
        // reassigned and the start hour applied to the timetable before the adapter refresh and
        // redraw.
        colorPicker.assignColors(timetable, colorTheme)
        timetable.setMinStartHour(minStartHour)
        nontimeAdapter.colorIndex = colorTheme
        nontimeAdapter.notifyDataSetChanged()
        drawTimetable()
    }

    /**
     * Makes scroll view to scroll downward.
     */
    fun scrollToBottom() {
        // The scroll is deferred through delayOnLifecycle instead of running at once, so it acts
        // on the grid after the current call returns.
        binding.svTimetableContainer.delayOnLifecycle(50) {
            binding.svTimetableContainer.fullScroll(View.FOCUS_DOWN)
        }
    }

    fun setOnNontimeClickListener(callback: (Nontime) -> Unit) {
        onNontimeClickListener = callback
    }

    fun setOnSubjectClickListener(callback: (SubjectModel) -> Unit) {
        onSubjectClickListener = callback
    }

    /**
     * Sets preview subject of the timetable.
     *
     * @param subject preview subject to be set.
     * @param needScroll needs to scroll downward.
     */
    fun setPreviewSubject(subject: SubjectModel?, needScroll: Boolean = false) {
        // Needs a prior setTimetable; the whole grid is redrawn so the preview layer of every day
        // column reflects the change.
        timetable.setPreviewSubject(subject)
        drawTimetable()

        if (needScroll) {
            binding.svTimetableContainer.delayOnLifecycle(50) {
                // Hours between the grid's first hour and the preview's first hour, used as a
                // fraction of all shown hours.
                val scrollPos = timetable.startHourInPreviewSubject - timetable.startHour
                // Multiplying before dividing keeps integer precision: a height of 1080 with
                // startHour 9, endHour 18 and a preview starting at 12 gives 1080 * 3 / 9 = 360.
                val yPos = binding.dayColumns.measuredHeight * scrollPos /
                        (timetable.endHour - timetable.startHour)

                // smoothScrollBy takes deltas, so subtracting the current offsets moves the view
                // to x 0 and y yPos rather than scrolling further from where it is.
                binding.svTimetableContainer.smoothScrollBy(0 - binding.svTimetableContainer.scrollX, yPos - binding.svTimetableContainer.scrollY)
            }
        }
    }
}
