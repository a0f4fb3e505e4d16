/*
 * Builds a weekly timetable grid at runtime from a Timetable model instead of from a fixed layout.
 * drawWith stores the timetable, creates the ColorPicker and the nontime list adapter, and then
 * calls buildTimetable. buildTimetable clears the content layout and adds an hour-label column, a
 * divider and one vertical bar per shown day. Each day bar is a LinearLayout whose weightSum is
 * twelve units per hour, and addDaySubjects fills it with spacer and subject cells weighted by
 * their length in those units. updateDisplayOptions and setPreviewSubject change the shared
 * display state and rebuild the whole grid, so drawWith must run first.
 */
package com.norteto.v2.ui.widget

import android.annotation.SuppressLint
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
import cellbinding.SubjectCellBinding
import cellbinding.TimetableCellBinding
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.data.model.Timetables.Timetable
import com.norteto.v2.data.model.Timetables.Timetable.Nontime
import com.norteto.v2.domain.model.SubjectModel
import com.norteto.v2.ui.timetable.TimetableNontimeAdapter
import com.norteto.v2.util.ColorPicker
import com.zalrivia.shared.util.extension.runDelayed
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timetablebinding.TimetableBinding

/**
 * 시간표를 미리 정의된 레이아웃보다 알아서 dp 단위로 동적으로 시간표 뷰를 생성하는 View
 *
 * 여러 메소드를 활용하여 값을 확인하고 설정할 수 있음
 *
 * @see drawWith
 * @see updateDisplayOptions
 * @see setOnSubjectClickListener
 */

@AndroidEntryPoint
class TimetableView : FrameLayout {
	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	/**
	 * Inflates the root layout into this FrameLayout at construction, so every later method can
	 * reach its child views through binding.
	 */
	private val binding = TimetableBinding.inflate(LayoutInflater.from(context), this)
	/**
	 * Set only by drawWith; methods that read it before drawWith has run hit an uninitialized
	 * lateinit property.
	 */
	private lateinit var timetable: Timetable
	private lateinit var colorPicker: ColorPicker
	private lateinit var nontimeAdapter: TimetableNontimeAdapter

	/**
	 * These display settings read appInfo when it is already injected and otherwise fall back to
	 * the literal defaults; updateDisplayOptions overwrites them later.
	 */
	private var contentType = if (::appInfo.isInitialized) appInfo.timetableCustomContentType else 1 // 강의실, 교수님, 색상 시간표
	private var fontSizeLevel = if (::appInfo.isInitialized) appInfo.timetableTextSizeType else 3 // 폰트 크기
	private var colorScheme = if (::appInfo.isInitialized) appInfo.timetableTheme else 0 // 색상 테마
	private var subjectDetails = if (::appInfo.isInitialized) appInfo.subjectDetails else null
	private var nontimeClickListener: ((Nontime) -> Unit)? = null

	private var subjectClickListener: ((SubjectModel) -> Unit)? = null

	private val inflater by lazy {
		LayoutInflater.from(context)
	}

	@Inject
	lateinit var appInfo: EverytimeAppInfo

	/**
	 * 생성된 시간표를 초기화하고 새 시간표를 생성하는 함수
	 * 이 함수는 @NonNull 시간표 객체를 통해 시간표 데이터를 설정
	 *
	 * @see buildTimetable
	 */
	fun drawWith(timetable: Timetable) {
		// The order matters: the ColorPicker and the adapter are both built from this timetable,
		// and buildTimetable needs all three.
		this.timetable = timetable
		colorPicker = ColorPicker(timetable, colorScheme, context)
		// The adapter's callback reads nontimeClickListener at click time, so a listener set after
		// drawWith is still used.
		nontimeAdapter = TimetableNontimeAdapter(timetable, subjectDetails, colorScheme) {
			nontimeClickListener?.invoke(it)
		}

		binding.rvNontime.adapter = nontimeAdapter

		buildTimetable()
	}

	/**
	 * 현재 표시되고 있는 시간표의 테이블을 초기화하고 새로운 테이블을 생성하는 함수
	 */
	@SuppressLint("SetTextI18n")
	private fun buildTimetable() {
		// Everything is rebuilt from scratch, so calling this again never stacks a second grid on
		// the old views.
		binding.contentLayout.removeAllViews()
		// 색상 테마별 배경 그라데이션
		val colorResId = when (colorScheme) {
			1 -> 2131230898
			2 -> 2131230890
			3 -> 2131230888
			4 -> 2131230900
			5 -> 2131230892
			6 -> 2131230889
			7 -> 2131230899
			8 -> 2131230887
			9 -> 2131230886
			10 -> 2131230891
			11 -> 2131230893
			12 -> 2131230897
			13 -> 2131230894
			else -> 2131230896
		}
		// The else branch covers scheme 0 and any value outside 1..13, so an unknown scheme still
		// gets a background.
		binding.background.setBackgroundResource(colorResId)
		binding.svTimetableContainer.setBackgroundColor(ColorPicker.context.resources.getColor(2131099811))

		val timeColumn = binding.timeColumn
		timeColumn.removeAllViews()

		// The first bar is only a spacer column of blank hour cells added to timeColumn; the
		// grid's visible hour labels come from the second bar.
		val timeBarLayout = inflater.inflate(2131558812, binding.contentLayout, false)
		val timeLayout = timeBarLayout as LinearLayout
		// A missing required child view aborts the build with a NullPointerException that names
		// the resource.
		if ((t3.a_2.E(2131363321, timeBarLayout) as TextView?) == null) {
			throw NullPointerException("Missing required view with ID: " + timeBarLayout.resources.getResourceName(2131363321))
		}

		// Twelve weight units per hour, the same scale as subject start and end times; for hours 9
		// to 18 the sum is 108.
		timeLayout.weightSum = ((timetable.endHour - timetable.startHour) * 12).toFloat()

		// The upper bound is exclusive, so this column gets one cell per hour, for example 9 cells
		// for hours 9 to 18.
		for (i in timetable.startHour until timetable.endHour) {
			val timeTextView = TimetableCellBinding.inflate(inflater, timeLayout).tvCell
			// Set the TextView's height explicitly
			val heightInDp = 48
			val scale = timeTextView.context.resources.displayMetrics.density
			// Converts 48 dp to pixels; at a density of 3.0 the minimum height is 144 px.
			timeTextView.minHeight = (heightInDp * scale).toInt()

			// Set background drawable resource
			val backgroundes = colorPicker.getCellBackground(colorScheme)
			timeTextView.setBackgroundResource(backgroundes)

			timeLayout.addView(timeTextView)
		}

		timeColumn.addView(timeLayout)

		val timesLeftBarLayout = inflater.inflate(2131558814, binding.contentLayout, false)
		val timeLeftLayout = timesLeftBarLayout as LinearLayout
		val timeLeftTextLayout = t3.a_2.E(2131363321, timesLeftBarLayout) as TextView?
			?: throw NullPointerException("Missing required view with ID: " + timesLeftBarLayout.resources.getResourceName(2131363321))
		timeLeftLayout.weightSum = ((timetable.endHour - timetable.startHour) * 12).toFloat()
		// The "h" pattern gives 12-hour labels without AM/PM, so hour 13 is shown as "1".
		val dateFormat: DateFormat = SimpleDateFormat("h", Locale.getDefault())
		val now = Calendar.getInstance()
		// Only the hour field changes in the loop below, so the minutes are zeroed once here.
		now[Calendar.MINUTE] = 0
		timeLeftTextLayout.setBackgroundResource(colorPicker.getCellBackground(colorScheme))
		// Unlike the blank column, this range includes endHour, so hours 9 to 18 produce 10
		// labels.
		for (i in timetable.startHour..timetable.endHour) {
			val timeTextView = TimetableCellBinding.inflate(inflater, timeLeftLayout).tvCell
			// Set the TextView's height explicitly
			val heightInDp = 48
			val scale = timeTextView.context.resources.displayMetrics.density
			timeTextView.minHeight = (heightInDp * scale).toInt()
			now[Calendar.HOUR_OF_DAY] = i
			timeTextView.text = dateFormat.format(now.time)
			timeTextView.setTextColor(ColorPicker.getTextColor(colorScheme))
			timeTextView.gravity = Gravity.RIGHT
			timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
			val paddingRightDp = 1
			val paddingRightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingRightDp.toFloat(), context.resources.displayMetrics).toInt()
			timeTextView.setPadding(0, 0, paddingRightPx, 0)

			timeLeftLayout.addView(timeTextView)
		}
		binding.contentLayout.addView(timeLeftLayout)

		// divider after the hour column
		inflater.inflate(colorPicker.getDividerLayout(colorScheme), binding.contentLayout, true)

		// whether display sat, sun timetable.
		// default: only weekdays.
		// if saturday class has, display to saturday.
		// if sunday class has, display definitely
		var weekRange = 5
		// Columns run Monday first, so index 5 is Saturday and index 6 is Sunday. A day counts if
		// it has either regular or preview subjects, and Sunday wins over Saturday: any Sunday
		// subject shows all 7 days even when Saturday is empty.
		timetable.run {
			if (getDay(6) != null &&
				(getDay(6).subjects.isNotEmpty() ||
					(getDay(6).previewSubjects != null && getDay(6).previewSubjects!!.isNotEmpty()))
			) {
				weekRange = 7
			} else if (getDay(5) != null &&
				(getDay(5).subjects.isNotEmpty() ||
					(getDay(5).previewSubjects != null && getDay(5).previewSubjects!!.isNotEmpty()))
			) {
				weekRange = 6
			}
		}

		// Display day of the week at the top
		val daysFormat = SimpleDateFormat("E", Locale.getDefault())
		// Only DAY_OF_WEEK is changed on this instance below, so the formatted label is just the
		// weekday name.
		val cday = Calendar.getInstance()

		for (i in 0 until weekRange) {
			val dayBarLayout = inflater.inflate(2131558811, binding.contentLayout, false)
			val timetableTiptimeLayout = t3.a_2.E(2131362117, dayBarLayout) as LinearLayout?
				?: throw NullPointerException("Missing required view with ID: " + dayBarLayout.resources.getResourceName(2131362117))
			val timetableTiptimeSubTime = t3.a_2.E(2131362118, dayBarLayout) as LinearLayout?
				?: throw NullPointerException("Missing required view with ID: " + dayBarLayout.resources.getResourceName(2131362118))
			val tvTiptimeDays = t3.a_2.E(2131363321, dayBarLayout) as TextView?
				?: throw NullPointerException("Missing required view with ID: " + dayBarLayout.resources.getResourceName(2131363321))
			if ((t3.a_2.E(2131363324, dayBarLayout) as TextView?) == null) {
				throw NullPointerException("Missing required view with ID: " + dayBarLayout.resources.getResourceName(2131363324))
			}

			// Add subtimes of the current day
			timetableTiptimeLayout.weightSum = ((timetable.endHour - timetable.startHour) * 12).toFloat()
			timetableTiptimeSubTime.weightSum = ((timetable.endHour - timetable.startHour) * 12).toFloat()

			// Calendar setting by switching only day of week
			// 월요일부터 먼저 계산하도록 함
			cday[Calendar.DAY_OF_WEEK] = (i + 2) % 7
			// Maps index to Calendar constants starting at Monday: 0 gives 2 (MONDAY), 5 gives 7
			// (SATURDAY) and 6 gives 8 % 7 = 1 (SUNDAY).
			tvTiptimeDays.text = daysFormat.format(cday.time)
			tvTiptimeDays.setTextColor(ColorPicker.getTextColor(colorScheme))
			tvTiptimeDays.setBackgroundResource(colorPicker.getCellBackground(colorScheme))
			tvTiptimeDays.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
			// Draw all subjects of the current day (main, preview subjects)
			addDaySubjects(timetableTiptimeLayout, i, false)

			// Preview subjects go into a separate layer of the same bar, so they can share time
			// slots with regular subjects without moving them.
			addDaySubjects(timetableTiptimeSubTime, i, true)
			binding.contentLayout.addView(dayBarLayout)
			// Dividers go only between day bars, never after the last one.
			if (i < weekRange - 1) {
				inflater.inflate(colorPicker.getDividerLayout(colorScheme), binding.contentLayout, true)
			}
		}
	}

	/**
	 * Fills one day bar, i being the column index, with alternating blank spacers and subject
	 * cells. The list is assumed to be ordered by start time; gaps are measured from the grid
	 * start or from the previous subject's end. Returns without adding anything when the day is
	 * absent, or when previews are asked for and the day has none.
	 */
	private fun addDaySubjects(timetableBarLayout: LinearLayout, i: Int, isSubtime: Boolean) {
		var dayNum = 0
		val day = timetable.getDay(i) ?: return
		val subjects = if (!isSubtime) {
			day.subjects
		} else {
			day.previewSubjects ?: return
		}

		for (subject in subjects) {
			val time = if (dayNum == 0) {
				// Example: with startHour 9 the grid starts at unit 108, so a subject starting at
				// unit 120 (10:00) gets a spacer of weight 12, one hour.
				subject.starttime - timetable.startHour * 12
			} else {
				subject.starttime - subjects[dayNum - 1].endtime
			}

			// A zero or negative gap, as with back-to-back or overlapping subjects, adds no
			// spacer.
			if (time > 0) {
				val timetableBarEmpty = SubjectCellBinding.inflate(inflater, timetableBarLayout)
				val tipTimeEmptyBinding = timetableBarEmpty.tvLayout
				val params = tipTimeEmptyBinding.layoutParams as LinearLayout.LayoutParams
				params.weight = time.toFloat()
				tipTimeEmptyBinding.layoutParams = params
				timetableBarLayout.addView(timetableBarEmpty.root)
			}

			// The cell's weight is its length in twelfths of an hour; a 90-minute subject weighs
			// 18.
			val howLong = subject.endtime - subject.starttime
			val tipTimeElementBarBinding = SubjectCellBinding.inflate(inflater, timetableBarLayout)
			val layoutParams = tipTimeElementBarBinding.tvLayout.layoutParams as LinearLayout.LayoutParams
			layoutParams.weight = howLong.toFloat()
			tipTimeElementBarBinding.tvLayout.layoutParams = layoutParams

			val tvCellSubject = tipTimeElementBarBinding.tvCellSubject
			val tvCellCustom = tipTimeElementBarBinding.tvCellCustom
			val tvCell = tipTimeElementBarBinding.tvCell

			val textToShow =
				when (contentType) { // TODO: 리팩토링 필요..
					1 -> subject.place
					2 -> subject.startTimeAs24Format
					3 -> subject.professor
					4 -> subject.professor + "\n" + subject.place
					5 -> subject.startTimeAs24Format + "\n" + subject.place
					else -> ""
				}

			val fontSizeToUse =
				when (fontSizeLevel) { // 폰트 계산
					0 -> 10f
					1 -> 11f
					2 -> 12f
					3 -> 13f
					4 -> 14f
					5 -> 15f
					else -> 13f
				}
			val paddingsDp = 1
			val cellPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingsDp.toFloat(), context.resources.displayMetrics).toInt()
			val cellPaddingDp = 2
			val cellPaddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cellPaddingDp.toFloat(), context.resources.displayMetrics)
				.toInt()
			val cellSpacingDp = 1
			val cellSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cellSpacingDp.toFloat(), context.resources.displayMetrics)
				.toInt()

			// Preview cells get only a fixed background color: no name, no custom text and no
			// click listener.
			if (subject.isPreviewSubject) {
				tvCell.setBackgroundColor(context.resources.getColor(2131099696))
			} else {
				tvCell.setBackgroundColor(colorPicker.getSubjectColor(subject))

				// subjectDetails may supply a different display name; without it, or when it
				// returns null, the subject's own name is used.
				val displayName = subjectDetails?.getSubjectName(subject.id, subject.name) ?: subject.name
				tvCellSubject.text = displayName
				tvCellSubject.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizeToUse)
				tvCellSubject.setTextColor(colorPicker.getSubjectTextColor(colorScheme))
				if (textToShow.isEmpty()) {
					tvCellCustom.visibility = View.GONE
				} else {
					tvCellCustom.visibility = View.VISIBLE
					tvCellCustom.text = textToShow
				    tvCellCustom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizeToUse-2)
					tvCellCustom.setTextColor(colorPicker.getSubjectTextColor(colorScheme))
				}
				tipTimeElementBarBinding.root.setOnClickListener {
					subjectClickListener?.invoke(subject)
				}
			}

			// Applied to preview and regular cells alike: 2 dp horizontal and 1 dp vertical inner
			// padding, plus 1 dp at the bottom of the root to separate stacked cells.
			tvCell.setPadding(cellPaddingPx, cellPadding, cellPaddingPx, cellPadding)
			tvCellSubject.setTypeface(null, Typeface.BOLD)
			tipTimeElementBarBinding.root.setPadding(0, 0, 0, cellSpacing)
			timetableBarLayout.addView(tipTimeElementBarBinding.root) //addView layout
			dayNum += 1
		}
	}


	// 다른 동적 설정 값들은 여기서 입력
	fun updateDisplayOptions(
		newContentType: Int,
		newFontSizeLevel: Int,
		minStartHour: Int,
		newColorScheme: Int
	) {
		// Does nothing before drawWith, since colorPicker, nontimeAdapter and timetable are all
		// set there.
		if (!::timetable.isInitialized) return

		// Internal update
		this.contentType = newContentType
		this.fontSizeLevel = newFontSizeLevel
		this.colorScheme = newColorScheme

		colorPicker.update(timetable, newColorScheme)
		// Changes the timetable's startHour, which drives every weight and both hour columns, so a
		// full rebuild follows.
		timetable.setMinStartHour(minStartHour)
		nontimeAdapter.colorIndex = newColorScheme
		// The nontime list is refreshed separately because buildTimetable does not touch the
		// adapter.
		nontimeAdapter.notifyDataSetChanged()
		buildTimetable()
	}

	internal fun scrollToBottom() {
		// The scroll is deferred through runDelayed so it acts on the layout after the rebuild.
		binding.svTimetableContainer.runDelayed(50) {
			binding.svTimetableContainer.fullScroll(View.FOCUS_DOWN)
		}
	}

	fun setOnNontimeClickListener(callback: (Nontime) -> Unit) {
		nontimeClickListener = callback
	}

	fun setOnSubjectClickListener(callback: (SubjectModel) -> Unit) {
		subjectClickListener = callback
	}

	/**
	 * Requires drawWith to have run. Stores the preview in the timetable and rebuilds, so it
	 * appears in the day's preview layer.
	 */
	fun setPreviewSubject(subjectModel: SubjectModel, centerToSubject: Boolean = false) {
		timetable.setPreviewSubject(subjectModel)

		buildTimetable()

		if (centerToSubject) {
			binding.svTimetableContainer.runDelayed(50) {
				val hour = timetable.startHourInPreviewSubject
				// Converts the preview's start hour to a pixel offset in proportion to the content
				// height. Example: height 900, hours 9 to 18 and preview hour 12 give 900 * 3 / 9
				// = 300; integer division truncates.
				val y = (binding.contentLayout.measuredHeight * (hour - timetable.startHour)) /
					(timetable.endHour - timetable.startHour)
				binding.svTimetableContainer.smoothScrollTo(0, y)
			}
		}
	}

	companion object {
		const val DEFAULT_INDEX = 0
	}

	init {
		// In the layout editor an empty Timetable is drawn, so the preview shows a grid without
		// real data.
		if (isInEditMode) {
			drawWith(Timetable())
		}

		ViewCompat.setNestedScrollingEnabled(binding.svTimetableContainer, true)
		binding.rvNontime.setHasFixedSize(true)
	}
}
