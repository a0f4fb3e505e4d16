/*
 * Lets the user add a subject by hand or edit an existing one, with an inner fragment that holds
 * the form. The activity reads the subject from its intent or from saved state and passes it to
 * the fragment as an argument. It also fills the header with a title, a save button and a close
 * button. The fragment keeps one row per time slot in a container whose last child is the add row,
 * and reads those rows back as 5-minute slot counts. After each row is added it sends a merged
 * preview to the activity; on submit it validates the form, checks for conflicts, calls the
 * repository in a coroutine and asks the activity to reload the timetable.
 */
package com.norteto.v2.ui.subject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.norteto.campuspick.ui.ActivityClickListener
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.repository.TimetableRepository
import com.norteto.v2.domain.model.SubjectModel
import com.norteto.v2.domain.model.SubjectTimePlace
import com.norteto.v2.domain.model.TimetableModel
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.timetable.BaseSmallTimetableActivity
import com.norteto.v2.util.showMessage
import com.zalrivia.shared.ui.util.KeyboardUtils
import databinding.ActivityMyInfoBinding
import databinding.AttachmentBinding
import databinding.TimePlaceRowBinding
import dateutil.DateFormatter
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import listeners.SaveClickListener
import listeners.TimeRowClickListener
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormatterBuilder

class SubjectAddManuallyActivity : Hilt_SubjectAddManuallyActivity(), SubjectAddListener {

  /**
   * The choice is made from the intent alone, so a subject passed in at launch keeps the screen in
   * editing mode after a restore; saved state is not read here.
   */
  private val analyticsScreen: AnalyticsScreen by lazy {
    if (intent.getParcelableExtra<SubjectModel>(EXTRA_SUBJECT) != null) {
      AnalyticsScreen.Timetable.Subject.SubjectEdit
    } else {
      AnalyticsScreen.Timetable.Subject.SubjectAdd
    }
  }

  override fun getScreen(): AnalyticsScreen {
    return analyticsScreen
  }

  /**
   * Holds the subject being edited, or null when adding. It is restored in setupViews and written
   * back in onSaveInstanceState so that it survives recreation.
   */
  private var subjectModel: SubjectModel? = null

  override fun createDefaultFragment(): SubjectEditFragment {
    return SubjectEditFragment().apply {
      // Passes subjectModel as the fragment's argument, so setupViews must already have set it; a
      // null argument opens the fragment in add mode.
      arguments = bundleOf(EXTRA_SUBJECT to subjectModel)
    }
  }

  override fun setupViews(savedInstanceState: Bundle?) {
    // On first creation the subject comes from the launch intent; on recreation the saved bundle
    // is used instead, holding whatever onSaveInstanceState last wrote.
    subjectModel = if (savedInstanceState == null) {
      intent.getParcelableExtra<SubjectModel>(EXTRA_SUBJECT)
    } else {
      savedInstanceState.getParcelable<SubjectModel>(EXTRA_SUBJECT)
    }
  }

  override fun createFragmentView(bottomFragment: SubjectEditFragment): View {
    val binding = AttachmentBinding.inflate(layoutInflater)
    binding.header.apply {
      // The edit title appears whenever any subject was passed, even one with id -1, which the
      // fragment still treats as add mode.
      title.text = getString(
        if (subjectModel == null) R.string.title_add_subject else R.string.button_edit_subject
      )
      saveButton.setOnClickListener(SaveClickListener(this@SubjectAddManuallyActivity, 10))
      closeButton.setOnClickListener { finish() }
    }
    return binding.root
  }

  override fun getMarginDp(): Int {
    return 12
  }

  override fun showPreview(model: SubjectModel) {
    getTimetableTableFragment().binding.timetableView.setPreviewSubject(model, true)
  }

  /**
   * The fragment passes false after an add and true after an edit, and the flag goes straight to
   * reloadTimetable.
   */
  override fun refreshTimetable(pop: Boolean) {
    reloadTimetable(pop)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putParcelable(EXTRA_SUBJECT, subjectModel)
    super.onSaveInstanceState(outState)
  }

  companion object {
    fun newIntent(
      context: Context,
      timetableModel: TimetableModel,
      subjectModel: SubjectModel?
    ): Intent {
      // The subject extra may be null, which opens the screen for adding.
      return BaseSmallTimetableActivity.build(timetableModel) {
        Intent(context, SubjectAddManuallyActivity::class.java)
          .putExtra(EXTRA_SUBJECT, subjectModel)
      }
    }

    private const val DEFAULT_VALUE = 0
  }

  class SubjectEditFragment : BaseSubjectFragment(), androidx.lifecycle.n_2 {
    @Inject
    lateinit var timetableRepository: TimetableRepository

    private lateinit var binding: ActivityMyInfoBinding
    private var listener: SubjectAddListener? = null
    /**
     * Null, or an id of -1, selects add mode in submitButton and in addTimePlaceRow.
     */
    private var subject: SubjectModel? = null

    /**
     * Validates in a fixed order and stops at the first failure with a message: a blank name, no
     * time rows, then any two rows that overlap each other. Only after that are conflicts with
     * other subjects in the timetable checked, and the repository is called only when there are
     * none.
     */
    fun submitButton() {
      val activity = requireActivity() as SubjectAddManuallyActivity
      val timetableModel = activity.resolveTimetableModel()
      val name = binding.nameEdit.text.toString()
      val professor = binding.professorEdit.text.toString()
      val timePlaces = collectTimePlaces()

      if (name.isBlank()) {
        showMessage(view, R.string.no_subject_title, false)
        return
      }

      if (timePlaces.isEmpty()) {
        showMessage(view, R.string.no_time, false)
        return
      }

      // Compares every ordered pair of distinct rows, so n rows cost n*(n-1) calls to overlaps.
      val hasOverlap = timePlaces.indices.any { i ->
        timePlaces.indices.any { j ->
          i != j && timePlaces[i].overlaps(timePlaces[j])
        }
      }

      if (hasOverlap) {
        showMessage(view, R.string.overlapping_time, false)
        return
      }

      if (subject == null || subject!!.id == -1L) {
        // Add manually mode
        val subjectModel = SubjectModel(-1L, name, professor, "", "", "", "", -1.0f, "", timePlaces)
        // Set before the conflict check, so even a rejected attempt leaves subject with id -1 and
        // the fragment stays in add mode.
        subject = subjectModel
        val conflictingSubjects = timetableModel.findConflicts(subjectModel)

        // Conflict names are joined with commas into the message; for example, two clashing
        // subjects named A and B give "A,B".
        if (conflictingSubjects.isNotEmpty()) {
          showMessage(
            view,
            getString(
              R.string.subject_conflict,
              conflictingSubjects.joinToString(",") { it.name }
            )
          )
        } else {
          // The host is notified before the request starts. The coroutine runs in the fragment's
          // lifecycle scope and is cancelled when that scope ends.
          listener?.onSubmitStart()
          lifecycleScope.launch {
            timetableRepository.addCustomSubject(
              timetableModel,
              subjectModel.name,
              subjectModel.professor,
              subjectModel.timePlaces,
              timetableModel.colorsFor(subjectModel)
            ).handle(
              {
                // Only a positive returned value counts as success; zero or a negative value shows
                // the same error as the failure branch. On success the timetable reloads and the
                // form is cleared for the next subject.
                if (it.value > 0L) {
                  listener?.refreshTimetable(false)
                  resetForm()
                } else {
                  showMessage(view, R.string.error_request, false)
                }
              },
              {
                showMessage(view, R.string.error_request, false)
              }
            )
          }
        }
      } else {
        // Edit manually mode
        val subjectModel = SubjectModel(
          subject!!.id,
          name,
          professor,
          "",
          "",
          "",
          "",
          -1.0f,
          "",
          timePlaces
        )
        // Runs the same conflict check as add mode, but for a model that carries the existing id.
        val conflictingSubjects = timetableModel.findConflicts(subjectModel)

        if (conflictingSubjects.isNotEmpty()) {
          showMessage(
            view,
            getString(
              R.string.subject_conflict,
              conflictingSubjects.joinToString(",") { it.name }
            )
          )
        } else {
          val timetableId = timetableModel.timetable.id
          listener?.onSubmitStart()
          lifecycleScope.launch {
            // The update receives the timetable id and the subject id negated. Unlike the add
            // path, no colors are passed and the form is not reset on success.
            timetableRepository.updateCustomSubject(
              timetableId,
              -subjectModel.id,
              subjectModel.name,
              subjectModel.professor,
              subjectModel.timePlaces
            ).handle(
              {
                if (it.value > 0L) {
                  listener?.refreshTimetable(true)
                } else {
                  showMessage(view, R.string.error_request, false)
                }
              },
              {
                showMessage(view, R.string.error_request, false)
              }
            )
          }
        }
      }
    }

    override fun onAttach(context: Context) {
      super.onAttach(context)
      // Throws ClassCastException if the host does not implement SubjectAddListener. The
      // listener?. calls elsewhere become no-ops once onDetach clears this field.
      listener = context as SubjectAddListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // requireArguments throws if the fragment was created without arguments;
      // createDefaultFragment always sets them.
      subject = requireArguments().getParcelable<SubjectModel>(EXTRA_SUBJECT)
    }

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View {
      binding = ActivityMyInfoBinding.bind(layoutInflater.inflate(R.layout.activity_my_info, null, false))
      return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // Clearing first places the add row in the container before any time rows are inserted ahead
      // of it. Each restored slot then triggers its own preview refresh.
      resetForm()
      if (subject != null) {
        binding.nameEdit.setText(subject!!.name)
        binding.professorEdit.setText(subject!!.professor)
        subject!!.timePlaces.forEach { timePlace ->
          addTimePlaceRow(timePlace)
        }
      }
    }

    override fun onDetach() {
      listener = null
      super.onDetach()
    }

    private fun addTimePlaceRow(timePlace: SubjectTimePlace) {
      val timePlaceRowBinding = TimePlaceRowBinding.bind(
        layoutInflater.inflate(R.layout.item_time_row, binding.container, false)
      )

      // Turns the day number into a localized day name by moving today's date to that weekday;
      // Joda's withDayOfWeek accepts only 1 to 7. The number itself is kept in the tag for
      // collectTimePlaces to read.
      val dayText = LocalDate.now().withDayOfWeek(timePlace.day).dayOfWeek().asText
      timePlaceRowBinding.day.apply {
        text = dayText
        tag = timePlace.day
        setOnClickListener(
          TimeRowClickListener(
            7, this@SubjectEditFragment, timePlaceRowBinding
          )
        )
      }

      timePlaceRowBinding.start.apply {
        text = DateFormatter.formatTime(timePlace.startTime)
        // Each time field's listener receives both the start view and the end view of its row.
        setOnClickListener(TimeFieldClickListener(this@SubjectEditFragment, this, timePlaceRowBinding.end))
      }

      timePlaceRowBinding.end.apply {
        text = DateFormatter.formatTime(timePlace.endTime)
        setOnClickListener(TimeFieldClickListener(this@SubjectEditFragment, timePlaceRowBinding.start, this))
      }

      // In add mode, a new row copies the name of the first row when one already exists; a
      // childCount above 1 means there is at least one row besides the add row.
      if (subject == null || subject!!.id == -1L) {
        if (binding.container.childCount > 1) {
          val previousName = binding.container.getChildAt(0).findViewById<TextView>(R.id.name).text
          timePlaceRowBinding.name.text = previousName
        } else {
          timePlaceRowBinding.name.text = timePlace.title
        }
      } else {
        timePlaceRowBinding.name.text = timePlace.title
      }
      timePlaceRowBinding.delete.setOnClickListener(TotalChatRoomAdapter(this))

      // Inserts just before the last child so that the add row stays at the end; with only the add
      // row present, a childCount of 1 gives index 0.
      binding.container.addView(timePlaceRowBinding.root, (binding.container.childCount - 1).coerceAtLeast(0))
      notifyPreviewChanged()
    }

    /**
     * Rebuilds the container with only the add row, so callers must add any time rows afterwards.
     */
    private fun resetForm() {
      listener?.onResetForm()
      binding.nameEdit.setText("")
      binding.professorEdit.setText("")
      binding.container.removeAllViews()
      val btnAdd = layoutInflater.inflate(R.layout.item_time_add, null, false) as RelativeLayout
      btnAdd.setOnClickListener(ActivityClickListener(this, 14))
      binding.container.addView(btnAdd)

      KeyboardUtils.hideKeyboard(binding.root)
    }

    private fun collectTimePlaces(): ArrayList<SubjectTimePlace> {
      val timePlaces = ArrayList<SubjectTimePlace>()
      for (index in 0 until binding.container.childCount) {
        // Skips children that have no name view; every row built by addTimePlaceRow has one.
        if (binding.container.getChildAt(index).findViewById<View>(R.id.name) != null) {
          val timePlaceRowBinding = TimePlaceRowBinding.bind(binding.container.getChildAt(index))
          val day = timePlaceRowBinding.day.tag as Int
          // The start and end labels must hold text in the HH:mm form of timeFormatter, or parse
          // throws.
          val start = LocalTime.parse(timePlaceRowBinding.start.text.toString(), timeFormatter)
          val end = LocalTime.parse(timePlaceRowBinding.end.text.toString(), timeFormatter)
          // Example: 09:37 becomes 9*12 + 37/5 = 108 + 7 = 115, so the integer division drops any
          // minutes inside a 5-minute slot.
          val title = timePlaceRowBinding.name.text.toString()
          // Times are stored as counts of 5-minute slots since midnight
          timePlaces.add(
            SubjectTimePlace(
              start.hourOfDay * 12 + start.minuteOfHour / 5,
              end.hourOfDay * 12 + end.minuteOfHour / 5,
              day,
              "",
              title
            )
          )
        }
      }
      return timePlaces
    }

    /**
     * Builds the preview from the current rows, combining overlapping slots into wider spans, and
     * hands a model with id -1 to the host through showPreview.
     */
    private fun notifyPreviewChanged() {
      val timePlaces = collectTimePlaces()
      val name = binding.nameEdit.text.toString()
      val professor = binding.professorEdit.text.toString()

      if (timePlaces.isEmpty()) {
        showMessage(view, R.string.no_time, false)
        return
      }

      val existingTimePlaces = ArrayList<SubjectTimePlace>()

      // Example: slots 108-120 and 114-132 combine into 108-132 and take the later row's day.
      // Because the combined span is not compared again, it can end up overlapping another entry
      // that stays separate.
      timePlaces.forEach { timePlace ->
        var found = false
        // Merge with the first overlapping entry only
        for (existingTimePlace in existingTimePlaces.toList()) {
          if (existingTimePlace.overlaps(timePlace)) {
            existingTimePlaces.remove(existingTimePlace)
            existingTimePlaces.add(
              SubjectTimePlace(
                min(existingTimePlace.startTime, timePlace.startTime),
                max(existingTimePlace.endTime, timePlace.endTime),
                timePlace.day,
                "",
                ""
              )
            )
            found = true
            break
          }
        }
        if (!found) {
          existingTimePlaces.add(timePlace)
        }
      }
      // Sorts by the natural ordering of SubjectTimePlace. Combined entries are appended at the
      // end, so without this the order would follow the merge history.
      existingTimePlaces.sort()

      val command = SubjectModel(-1L, name, professor, "", "", "", "", -1.0f, "", existingTimePlaces)
      listener?.showPreview(command)
    }

    companion object {
      /**
       * Uses 24-hour hours and minutes, matching the parsing in collectTimePlaces.
       */
      private val timeFormatter = DateTimeFormatterBuilder()
        .appendPattern("HH:mm")
        .toFormatter()
    }
  }
}
