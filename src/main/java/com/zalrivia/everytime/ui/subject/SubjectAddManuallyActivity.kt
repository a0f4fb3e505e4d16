/*
 * Lets the user add a custom subject to a timetable or edit one, using an activity that hosts an
 * editing fragment and a done/cancel toolbar. The activity takes an optional SubjectModel extra
 * and keeps it across recreation. That model decides the screen route, the title and the
 * fragment's argument. The fragment owns the form: a title, a professor and a container of
 * time-place rows ending in an add row, and every row change rebuilds a merged preview that the
 * activity draws on the timetable view. On done, saveSubject reads the fragment's form, validates
 * it and calls the repository's update or add method in the fragment's lifecycle scope, reporting
 * back through the SubjectActionCallbacks listener.
 */
package com.zalrivia.everytime.ui.subject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.databinding.ActivityUpdateBoxNameBinding
import app.databinding.BoardSettingDialogBinding
import app.databinding.ToolbarContainerBinding
import app.res2.R
import app.text.TimeFormatter
import app.ui.binding.TimetableEntryBinding
import app.ui.click.ClickRouter2
import app.ui.click.ScreenClickListener
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.repository.TimetableRepository
import com.zalrivia.everytime.model.SubjectModel
import com.zalrivia.everytime.model.SubjectTimePlace
import com.zalrivia.everytime.model.TimetableModel
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.adapter.ActionClickListener
import com.zalrivia.everytime.ui.base.BaseFragment
import com.zalrivia.everytime.ui.timetable.BaseSmallTimetableActivity
import com.zalrivia.everytime.ui.widget.TimetableView
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.everytime.util.TimetableEvent
import com.zalrivia.shared.ui.util.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormatterBuilder

/**
 * Host screen that serves SubjectActionCallbacks for its fragment: loading messages, drawing the
 * preview and refreshing the timetable.
 */
@AndroidEntryPoint
class SubjectAddManuallyActivity : Hilt_SubjectAddManuallyActivity<BaseFragment>(),
    SubjectActionCallbacks {

    private var subject: SubjectModel? = null

    /**
     * Chosen once, on first access. An intent carrying a subject extra means editing an existing
     * course; otherwise it is a direct add. It reads the intent, not the restored field.
     */
    override val screen: NavItem by lazy {
        if (intent.getParcelableExtra<SubjectModel>(SUBJECT_KEY) != null) {
            NavItem.TimetableRoute.CourseEditRoute.CourseInfoEditRoute
        } else {
            NavItem.TimetableRoute.CourseEditRoute.DirectCourseAddRoute
        }
    }

    override fun getBottomMarginDp(): Int {
        return 12
    }

    /**
     * A fresh start takes the subject from the intent, while after recreation the value saved by
     * onSaveInstanceState is used. createBottomFragment and createToolbar read this field, and
     * null there means add mode.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        subject = if (savedInstanceState == null) {
            intent.getParcelableExtra(SUBJECT_KEY)
        } else {
            savedInstanceState.getParcelable(SUBJECT_KEY)
        }
    }

    /**
     * The fragment gets the subject through its arguments and reads it back in its own onCreate. A
     * null value is stored as is and leaves the fragment in add mode.
     */
    override fun createBottomFragment(): BaseFragment {
        val fragment = SubjectEditFragment()
        fragment.arguments = bundleOf(SUBJECT_KEY to subject)
        return fragment
    }

    override fun createToolbar(bottomFragment: BaseFragment): View {
        // The cast holds only because createBottomFragment always returns a SubjectEditFragment,
        // and saveSubject needs that concrete type.
        val editFragment = bottomFragment as SubjectEditFragment
        return with(ToolbarContainerBinding.bind(layoutInflater.inflate(R.layout.toolbar_actionbar_done_cancel, null, false))) {
            with(toolbarContent as BoardSettingDialogBinding) {
                // The title follows the activity's subject, so it stays "add" even after an add
                // attempt stores a subject on the fragment.
                actionbarTitle.text = getString(
                    if (subject == null) R.string.add_subject else R.string.edit_subject
                )

                // Cancel just closes the screen without saving; done hands the whole save flow to
                // saveSubject.
                actionbarCancel.setOnClickListener {
                    finish()
                }
                actionbarDone.setOnClickListener {
                    saveSubject(editFragment)
                }
            }
            root
        }
    }

    /**
     * The parameter is a string resource id such as R.string.loading, not a position. The fragment
     * passes it before each repository call, and the progress dialog is shown with that text.
     */
    override fun onIndexSelected(stringIndex: Int) {
        progressDialog.apply {
            setMessage(getString(stringIndex))
        }.show()
    }

    /**
     * The fragment sends its merged id -1 subject here whenever its rows change, and it is drawn
     * as a preview on the timetable view.
     */
    override fun onSubjectSelected(subject: SubjectModel?) {
        val subjectTable = timetableTableFragment
        val viewTimetable = subjectTable.binding.timetableView as TimetableView
        viewTimetable.setPreviewSubject(subject, true)
    }

    /**
     * Update Timetable
     */
    override fun onToggled(isOpen: Boolean) {
        // isOpen is true after a successful update and false after a successful add, as passed by
        // saveSubject.
        refreshTimetable(isOpen)
    }

    /**
     * Saves the activity's subject, not the fragment's, so setupViews restores the mode the screen
     * was opened in.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(SUBJECT_KEY, subject)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Key shared by the intent extra, the saved state and the fragment arguments.
         */
        private const val SUBJECT_KEY = "subject"
        /**
         * Position of the first child in the time-place container. It is used as the lowest insert
         * position and as the row whose place text new rows copy.
         */
        private const val INITIAL_INDEX = 0

        /**
         * BaseSmallTimetableActivity.newIntent receives the timetable model and a factory for the
         * concrete intent. A null subjectModel opens the screen in add mode.
         */
        fun newIntent(context: Context, timetableModel: TimetableModel, subjectModel: SubjectModel?): Intent {
            return BaseSmallTimetableActivity.newIntent(timetableModel) {
                Intent(context, SubjectAddManuallyActivity::class.java).putExtra(SUBJECT_KEY, subjectModel)
            }
        }

        /**
         * Reads the form from the fragment and the timetable from its host. The fragment must be
         * attached to a SubjectAddManuallyActivity with its view created, or the cast or the
         * binding access throws.
         */
        fun saveSubject(fragment: SubjectEditFragment) {
            val activity = (fragment.requireActivity() as SubjectAddManuallyActivity)
            val timetable = activity.timetableModel
            val subjectName = (fragment.binding.etTitle as EditText).text.toString()
            val subjectProfessor = (fragment.binding.etProfessor as EditText).text.toString()
            val subjectTimePlaces = fragment.collectTimePlaces()

            // Checks run in a fixed order and stop at the first failure: blank name, no time rows,
            // two rows of this form overlapping each other, then overlap with other subjects of
            // the timetable. The pairwise check tests every ordered pair of distinct indices, so n
            // rows cost up to n*(n-1) overlaps calls.
            if (subjectName.isBlank()) {
                SnackbarUtils.showSnackbarWithOptions(fragment.view, R.string.err_empty_subject_name, false)
            } else if (subjectTimePlaces.isEmpty()) {
                SnackbarUtils.showSnackbarWithOptions(fragment.view, R.string.err_empty_time_info, false)
            } else if (subjectTimePlaces.indices.any { indexA ->
                    subjectTimePlaces.indices.any { indexB ->
                        (indexA != indexB) && (subjectTimePlaces[indexA].overlaps(subjectTimePlaces[indexB]))
                    }
                }) {
                SnackbarUtils.showSnackbarWithOptions(fragment.view, R.string.err_conflict_among_timeplace, false)
            } else if (fragment.subject != null && fragment.subject!!.id != -1L) {
                (fragment.subject!!.id).let { id ->
                    val newSubject = SubjectModel(
                        id,
                        subjectName,
                        subjectProfessor,
                        "",
                        "",
                        "",
                        "",
                        -1.0f,
                        "",
                        subjectTimePlaces
                    )
                    // An existing subject keeps its id, with the descriptive fields empty and
                    // -1.0f. If the timetable reports overlapping subjects, their names are joined
                    // with commas in a snackbar and no repository call is made.
                    if (timetable.overlappingSubjects(newSubject).isNotEmpty()) {
                        val conflict = timetable.overlappingSubjects(newSubject)
                        SnackbarUtils.showTextSnackbar(
                            fragment.view,
                            fragment.getString(
                                R.string.err_conflict_with_subject,
                                conflict.joinToString(",") { it.name })
                        )
                    } else {
                        // The update targets the timetable list item's id, whereas the add branch
                        // passes the whole model.
                        val myTimetableId = timetable.timetableListItem.id

                        fragment.listener?.onIndexSelected(R.string.loading)
                        fragment.lifecycleScope.launch {
                            // The repository receives the negated subject id together with the
                            // form values.
                            val response =
                                fragment.timetableRepository.updateCustomSubject(
                                    myTimetableId,
                                    -newSubject.id,
                                    newSubject.name,
                                    newSubject.professor,
                                    newSubject.timePlaces,
                                )

                            // A positive value counts as success and calls onToggled(true). A
                            // non-positive value and the failure callback both end in the same
                            // unknown-error snackbar.
                            response.handle(
                                {
                                    if (it.value > 0) {
                                        fragment.listener?.onToggled(true)
                                    } else {
                                        SnackbarUtils.showSnackbarWithOptions(fragment.view, R.string.err_unknown, false)
                                    }
                                },
                                {
                                    SnackbarUtils.showSnackbarWithOptions(fragment.view, R.string.err_unknown, false)
                                }
                            )
                        }
                    }
                }
            } else {
                // Add mode covers both a null subject and one with id -1, such as the one stored
                // by an earlier save attempt on this screen.
                val newSubject = SubjectModel(
                    -1L,
                    subjectName,
                    subjectProfessor,
                    "",
                    "",
                    "",
                    "",
                    -1.0f,
                    "",
                    subjectTimePlaces
                )

                // Stored before the conflict check, so even a rejected attempt leaves an id -1
                // subject on the fragment. Later saves stay in this branch, and addTimePlaceRow
                // keeps treating the form as new.
                fragment.subject = newSubject

                if (timetable.overlappingSubjects(newSubject).isNotEmpty()) {
                    val conflict = timetable.overlappingSubjects(newSubject)
                    SnackbarUtils.showTextSnackbar(
                        fragment.view,
                        fragment.getString(
                            R.string.err_conflict_with_subject,
                            conflict.joinToString(",") { it.name })
                    )
                } else {
                    fragment.listener?.onIndexSelected(R.string.loading)
                    fragment.lifecycleScope.launch {
                        // Besides the form values, the repository gets the timetable model and the
                        // ids that idsAfterAdding returns for the new subject.
                        val response =
                            fragment.timetableRepository.addCustomSubject(
                                timetable,
                                newSubject.name,
                                newSubject.professor,
                                newSubject.timePlaces,
                                timetable.idsAfterAdding(newSubject),
                            )

                        response.handle(
                            {
                                // On success the event is logged, the listener is told with false
                                // and the form is cleared for another entry. Otherwise only the
                                // unknown-error snackbar appears and the form is kept.
                                if (it.value > 0) {
                                    fragment.firebaseAnalyticsUtils.logEvent(TimetableEvent.AddCustomSubjectEvent.ADD_CUSTOM_SUBJECT)
                                    fragment.listener?.onToggled(false)
                                    fragment.resetForm()
                                } else {
                                    SnackbarUtils.showSnackbarWithOptions(fragment.view, R.string.err_unknown, false)
                                }
                            },
                            {
                                SnackbarUtils.showSnackbarWithOptions(fragment.view, R.string.err_unknown, false)
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Holds the edit form and its rows. saveSubject reads its binding, subject, listener and
     * repository directly.
     */
    @AndroidEntryPoint
    class SubjectEditFragment : Hilt_SubjectAddManuallyActivity_SubjectEditFragment() {
        // region ==== Dependencies ====
        @Inject
        lateinit var timetableRepository: TimetableRepository
        // endregion ==== Dependencies ====

        // region ==== Properties ====
        lateinit var binding: ActivityUpdateBoxNameBinding
        /**
         * Set in onAttach and cleared in onDetach; every call goes through ?. so it is skipped
         * while detached.
         */
        var listener: SubjectActionCallbacks? = null
        /**
         * Null or id -1 means a new subject, and any other id means an existing one being edited.
         * saveSubject overwrites it on an add attempt.
         */
        var subject: SubjectModel? = null

        // endregion ==== Properties ====

        companion object {
            /**
             * Parses the start and end text of each row. Text that does not match HH:mm makes
             * LocalTime.parse throw in collectTimePlaces.
             */
            @JvmField
            val TIME_FORMATTER: DateTimeFormatter =
                DateTimeFormatterBuilder()
                    .appendPattern("HH:mm")
                    .toFormatter()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // requireArguments throws if the fragment was created without arguments.
            // createBottomFragment always sets them, with a null subject in add mode.
            subject = requireArguments().getParcelable(SUBJECT_KEY)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            val view = layoutInflater.inflate(R.layout.fragment_subject_edit, null, false)
            // Each required child is looked up in turn, and missingId holds the id last searched.
            // When a lookup returns null, the exception names that view.
            var missingId = R.id.container
            val timePlaceContainer = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
            if (timePlaceContainer != null) {
                missingId = R.id.et_professor
                val etProfessor = ViewBindings.findChildViewById<EditText>(view, missingId)
                if (etProfessor != null) {
                    missingId = R.id.et_title
                    val etTitle = ViewBindings.findChildViewById<EditText>(view, missingId)
                    if (etTitle != null) {
                        binding = ActivityUpdateBoxNameBinding(
                            view as LinearLayout,
                            timePlaceContainer,
                            etProfessor,
                            etTitle,
                            1
                        )
                        return binding.root
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // Throws ClassCastException when the host does not implement SubjectActionCallbacks.
            listener = (context as SubjectActionCallbacks)
        }

        override fun onDetach() {
            listener = null
            super.onDetach()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // resetForm runs first and leaves only the add row. An existing subject's rows are
            // then inserted before it one by one, each refreshing the preview.
            resetForm()

            subject?.let {
                (binding.etTitle as EditText).setText(it.name)
                (binding.etProfessor as EditText).setText(it.professor)
                it.timePlaces.forEach { timePlace ->
                    addTimePlaceRow(timePlace)
                }
            }
        }

        /**
         * Returns the form to empty: title and professor cleared and all rows removed, leaving one
         * add row so the child count is 1. Runs on view creation and after a successful add.
         */
        fun resetForm() {
            // The listener is notified through onCancel before the fields are cleared.
            listener?.onCancel()

            (binding.etTitle as EditText).setText("")
            (binding.etProfessor as EditText).setText("")

            (binding.container as LinearLayout).apply {
                removeAllViews()
                // collectTimePlaces skips children without an et_place view, and addTimePlaceRow
                // inserts every new row before this one, which keeps it last.
                val addRowView = layoutInflater.inflate(R.layout.list_item_subject_time_place_add, null, false)
                    ?: throw NullPointerException("rootView")
                val addRow = addRowView as RelativeLayout
                addRow.setOnClickListener(ScreenClickListener(this@SubjectEditFragment, 20))
                addView(addRow)
            }

            // The keyboard is hidden using the root view of the form.
            KeyboardUtils.hideKeyboard(binding.root)
        }

        /**
         * Reads each time-place row back into a model, in container order.
         */
        fun collectTimePlaces(): ArrayList<SubjectTimePlace> {
            val items = arrayListOf<SubjectTimePlace>()
            for (index in 0 until (binding.container as LinearLayout).childCount) {
                val view = (binding.container as LinearLayout).getChildAt(index)
                // Only children that contain an et_place view are treated as rows.
                if (view.findViewById<View?>(R.id.et_place) != null) {
                    val itemBinding =
                        TimetableEntryBinding.bind((binding.container as LinearLayout).getChildAt(index))
                    // The day number comes from the tag set in addTimePlaceRow, not from the shown
                    // day name. A missing tag makes this cast fail.
                    val dayOfWeek = itemBinding.dayOfWeekText.tag as Int
                    // For example, 09:30 becomes slot 9*12+30/5 = 114 and 10:45 becomes 129.
                    // Integer division drops minutes inside a slot, so 09:32 is also 114.
                    val startTime =
                        LocalTime.parse((itemBinding.startTimeText as TextView).text.toString(), TIME_FORMATTER)
                    val endTime =
                        LocalTime.parse((itemBinding.endTimeText as TextView).text.toString(), TIME_FORMATTER)
                    val place = (itemBinding.placeInput as EditText).text.toString()

                    // Times are stored as 5-minute slots of the day
                    items.add(
                        SubjectTimePlace(
                            "",
                            ((startTime.hourOfDay * 12) + (startTime.minuteOfHour / 5)),
                            ((endTime.hourOfDay * 12) + (endTime.minuteOfHour / 5)),
                            dayOfWeek,
                            place
                        )
                    )
                }

            }
            return items
        }

        /**
         * Rebuilds the subject drawn on the timetable from the current rows, joining overlapping
         * rows into single spans, and sends it through onSubjectSelected.
         */
        fun showMergedPreview() {
            val newTimePlaces = collectTimePlaces()
            val newName = (binding.etTitle as EditText).text.toString()
            val newProfessor = (binding.etProfessor as EditText).text.toString()

            // With no rows, the empty-time snackbar appears and the previous preview is left as it
            // was. This also happens right after the last row is removed.
            if (newTimePlaces.isEmpty()) {
                SnackbarUtils.showSnackbarWithOptions(view, R.string.err_empty_time_info, false)
            } else {
                val mergedTimePlaces = arrayListOf<SubjectTimePlace>()

                newTimePlaces.forEach { new ->
                    var hasMerged = false
                    // Iterates over a copy because the body removes from and adds to
                    // mergedTimePlaces. Each new entry joins only the first overlapping span,
                    // taking the smaller start, the larger end and the new entry's day, so slots
                    // 108-120 and 114-132 become 108-132. The joined span has an empty place and
                    // is not compared again with other spans.
                    mergedTimePlaces.toList().forEach { item ->
                        if (!hasMerged && item.overlaps(new)) {
                            mergedTimePlaces.remove(item)
                            mergedTimePlaces.add(
                                SubjectTimePlace(
                                    "",
                                    if (item.startTime > new.startTime) new.startTime else item.startTime,
                                    if (item.endTime < new.endTime) new.endTime else item.endTime,
                                    new.dayOfWeek,
                                    ""
                                )
                            )
                            hasMerged = true
                            // Returns from this lambda only, so the copy keeps being walked, and
                            // the hasMerged check stops the remaining items from merging too.
                            return@forEach
                        }
                    }
                    // An entry that overlapped no span is added unchanged, place included.
                    if (!hasMerged) mergedTimePlaces.add(new)
                }

                // Sorted by the natural order of SubjectTimePlace before the preview is built.
                mergedTimePlaces.sort()

                // Preview model with id -1 and empty descriptive fields; it is not stored in
                // subject.
                val newSubject = SubjectModel(
                    -1L,
                    newName,
                    newProfessor,
                    "",
                    "",
                    "",
                    "",
                    -1.0f,
                    "",
                    mergedTimePlaces
                )

                listener?.onSubjectSelected(newSubject)
            }
        }

        /**
         * Used both when loading an existing subject and for new rows.
         */
        fun addTimePlaceRow(timePlace: SubjectTimePlace) {
            // Inflated against the container so its layout params apply, but attached later at an
            // explicit position.
            val itemBinding = TimetableEntryBinding.bind(layoutInflater.inflate(
                R.layout.list_item_subject_time_place_edit,
                binding.container as LinearLayout,
                false
            )
            )

            // Joda days run from 1 for Monday to 7 for Sunday, and a value outside that range
            // throws. Today's date only carries the localized day name.
            val dow = LocalDate.now().withDayOfWeek(timePlace.dayOfWeek).dayOfWeek().asText
            itemBinding.dayOfWeekText.apply {
                text = dow
                // collectTimePlaces reads the day from this tag, so the tag, not the text, is the
                // value that gets saved.
                tag = timePlace.dayOfWeek
                setOnClickListener(ClickRouter2(
                    20,
                    this@SubjectEditFragment,
                    itemBinding
                )
                )
            }

            val startTimeView = itemBinding.startTimeText as TextView
            val endTimeView = itemBinding.endTimeText as TextView

            // collectTimePlaces parses these texts back with TIME_FORMATTER, so they must stay in
            // HH:mm form. Each time view's listener is given both views.
            val startTimeTxt = TimeFormatter.formatSlotTime(timePlace.startTime)
            startTimeView.apply {
                text = startTimeTxt
                setOnClickListener(ActionClickListener(
                    this@SubjectEditFragment,
                    4,
                    startTimeView,
                    endTimeView
                )
                )
            }
            val endTimeTxt = TimeFormatter.formatSlotTime(timePlace.endTime)
            endTimeView.apply {
                text = endTimeTxt
                setOnClickListener(ActionClickListener(
                    this@SubjectEditFragment,
                    4,
                    startTimeView,
                    endTimeView
                )
                )
            }

            // True only when editing a subject whose id is not -1.
            val isUpdateView = subject != null && subject!!.id != -1L

            (itemBinding.placeInput as EditText).apply {
                // For a new subject, a row added while another row exists copies the place text of
                // the first child, so the place is typed once. The first row, and every row in
                // edit mode, uses the time place's own value.
                if (!isUpdateView) {
                    setText(
                        if ((binding.container as LinearLayout).childCount > 1) {
                            (binding.container as LinearLayout).getChildAt(INITIAL_INDEX)
                                .findViewById<TextView>(R.id.et_place)
                                .text
                        } else {
                            timePlace.place
                        }
                    )
                } else {
                    setText(timePlace.place)
                }
            }


            (itemBinding.removeIcon as ImageView).setOnClickListener {
                // Removal asks for confirmation first. On confirm the row leaves the container and
                // the preview is rebuilt from what remains.
                AlertDialog.Builder(requireActivity())
                    .setMessage(R.string.confirm_remove_time)
                    .setPositiveButton(R.string.remove) { _, _ ->
                        (binding.container as LinearLayout).removeView(itemBinding.root)
                        showMergedPreview()
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }

            // Inserts just before the last child, which after resetForm is the add row. With only
            // the add row (count 1) the position is 0, and with two rows plus the add row (count
            // 3) it is 2. An empty container gives -1, raised to 0.
            val rowPosition =
                ((binding.container as LinearLayout).childCount - 1).takeIf { it > INITIAL_INDEX } ?: INITIAL_INDEX
            (binding.container as LinearLayout).addView(itemBinding.root, rowPosition)
            // Every added row refreshes the preview, including each row loaded in onViewCreated.
            showMergedPreview()
        }
    }
}
