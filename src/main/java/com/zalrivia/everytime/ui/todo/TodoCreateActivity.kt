package com.zalrivia.everytime.ui.todo

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.data.model.Todo
import com.zalrivia.everytime.data.repository.TodoRepository
import com.zalrivia.everytime.model.SubjectModel
import com.zalrivia.everytime.service.TodoUpdateService
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.shared.ui.util.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.BoardSettingDialogBinding
import app.databinding.TodoCreateBinding
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import resources.R
import text.stripHtmlBreaks

@AndroidEntryPoint
class TodoCreateActivity : Hilt_TodoCreateActivity() {

    companion object {
        // Read by the shared no-op dialog listeners under com/norteto/campuspick.
        const val DEFAULT_CODE = 0

        private const val DEFAULT_SUBJECT_ID = 0

        private fun handleRemoveResult(activity: TodoCreateActivity, todoId: Long) {
            when {
                todoId == 0L -> {
                    SnackbarUtils.showSnackbarWithOptions(activity.binding.root, R.string.err_unknown, false)
                }
                todoId > 0L -> {
                    TodoUpdateService.TodoServiceStarter.start(activity)
                    KeyboardUtils.hideKeyboard(activity.binding.root)
                    activity.finish()
                }
            }
        }

        /**
         * Runs the removal in the activity's lifecycleScope, so the coroutine is cancelled if the
         * activity is destroyed. The item's id is converted to Long for the repository, and a
         * failed result shows the same generic error as an id of 0.
         */
        internal fun removeItem(activity: TodoCreateActivity, todoItem: Todo.TodoItem) {
            activity.lifecycleScope.launch {
                activity.todoRepository.removeTodo(todoItem.id.toLong()).handle(
                    { todoId -> handleRemoveResult(activity, todoId) },
                    { SnackbarUtils.showSnackbarWithOptions(activity.binding.root, R.string.err_unknown, false) }
                )
            }
        }

        private fun onSubmitClick(activity: TodoCreateActivity, settingBinding: BoardSettingDialogBinding) {
            val text = activity.binding.tvTodoText.text.toString()
            when {
                text.isBlank() -> SnackbarUtils.showSnackbarWithOptions(activity.binding.root, R.string.err_empty_content, false)
                activity.todoItem != null -> {
                    val id = activity.todoItem!!.id
                    activity.lifecycleScope.launch {
                        activity.todoRepository.updateTodo(id.toLong(), text, activity.subjectId ?: 0L, activity.date, activity.time).handle(
                            { todoId -> handleRemoveResult(activity, todoId) },
                            { SnackbarUtils.showSnackbarWithOptions(activity.binding.root, R.string.err_unknown, false) }
                        )
                    }
                }
                else -> {
                    activity.lifecycleScope.launch {
                        activity.todoRepository.createTodo(text, activity.subjectId ?: 0L, activity.date, activity.time).handle(
                            { todoId -> handleRemoveResult(activity, todoId) },
                            { SnackbarUtils.showSnackbarWithOptions(activity.binding.root, R.string.err_unknown, false) }
                        )
                    }
                }
            }
        }
    }

    /**
     * Set in onCreate; the companion helpers and every listener read it, so none of them may run
     * earlier.
     */
    lateinit var binding: TodoCreateBinding

    @Inject lateinit var todoRepository: TodoRepository

    val todoItem: Todo.TodoItem? by lazy {
        intent.getParcelableExtra("todo")
    }

    override val screen: NavItem by lazy {
        if (todoItem == null) {
            NavItem.TimetableRoute.TaskRoute.TaskAddRoute
        } else {
            NavItem.TimetableRoute.TaskRoute.TaskEditRoute
        }
    }

    /**
     * Patterns for the strings kept in time and date, e.g. 14:30 for half past two in the
     * afternoon; both use the device locale.
     */
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    internal val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * null means no subject is fixed; onCreate maps the 0 sentinel to null here and onSubmitClick
     * maps null back to 0.
     */
    internal var subjectId: Long? = null
    /**
     * null means no date and, for time, all day; the date and time handlers keep these in step
     * with the button styling.
     */
    internal var date: String? = null
    private var time: String? = null

    /**
     * Returns all four date buttons to the unselected look before one is selected. styleUnselected
     * sets the time row's visibility on every call and tvTodoDate is styled last, so the time row
     * always ends up visible, and tvTodoDate's text goes back to the prompt.
     */
    internal fun resetDateViews() {
        styleUnselected(binding.tvTodoDateNull)
        styleUnselected(binding.tvTodoDateToday)
        styleUnselected(binding.tvTodoDateTomorrow)
        styleUnselected(binding.tvTodoDate)
    }

    /**
     * Greys out a button and puts the prompt text back on the two picker buttons, whose text
     * otherwise shows the picked value. Each call also sets the time row's visibility: hidden only
     * when the button passed in is tvTodoDateNull, shown for any other button.
     */
    private fun styleUnselected(view: TextView) {
        view.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray600, null))
        view.background = ResourcesCompat.getDrawable(getResources(), R.drawable.bg_todo_unselected, null)
        if (view === binding.tvTodoDate) {
            view.text = getResources().getString(R.string.todo_select_date)
        }
        if (view === binding.tvTodoTime) {
            view.text = getResources().getString(R.string.todo_select_time)
        }
        val timeLayout = binding.layoutTodoTime
        timeLayout.visibility = if (view === binding.tvTodoDateNull) View.GONE else View.VISIBLE
    }

    /**
     * Highlights a button and shows the time row. Selecting tvTodoDateNull leaves the row as it
     * is, and that button's own click handler hides it.
     */
    internal fun styleSelected(view: TextView) {
        view.setTextColor(ResourcesCompat.getColor(getResources(), R.color.red700, null))
        view.background = ResourcesCompat.getDrawable(getResources(), R.drawable.bg_todo_selected, null)
        if (view !== binding.tvTodoDateNull) {
            binding.layoutTodoTime.visibility = View.VISIBLE
        }
    }

    /**
     * Adds the slide-down exit animation after finishing, matching the slide-up entry set in
     * onCreate; cancel and a successful save or removal both go through here.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.none, R.anim.slide_out_to_middle_bottom)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        overridePendingTransition(R.anim.slide_in_from_middle_bottom, R.anim.none)
        binding = TodoCreateBinding.inflate(getLayoutInflater())
        setContentView(binding.root)

        // An edited item's own subject wins over the "subject_id" extra. A missing extra falls
        // back to DEFAULT_SUBJECT_ID, and either way 0 becomes null below.
        val subjectId: Long = if (todoItem != null) {
            todoItem!!.subjectId.toLong()
        } else {
            intent.getLongExtra("subject_id", DEFAULT_SUBJECT_ID.toLong())
        }
        this.subjectId = if (subjectId == DEFAULT_SUBJECT_ID.toLong()) null else subjectId
        // Copied as they are from the item, so an item with empty date or time strings keeps those
        // empty strings here, not null, until a button changes them.
        this.date = if (todoItem != null) todoItem!!.date else null
        this.time = if (todoItem != null) todoItem!!.time else null

        // The toolbar content is cast to BoardSettingDialogBinding to reach the title and the
        // remove, cancel and done buttons.
        val settingBinding = binding.toolbar.toolbarContent as BoardSettingDialogBinding
        if (todoItem == null) {
            settingBinding.actionbarTitle.setText(R.string.add_todo)
        } else {
            settingBinding.actionbarRemove.visibility = View.VISIBLE
            settingBinding.actionbarTitle.setText(R.string.edit_todo)
            val text = todoItem!!.text.stripHtmlBreaks()
            binding.tvTodoText.setText(text)
            // With no date, the buttons keep their layout defaults. With a date, it shows as the
            // text of the custom-date button, and the time buttons are filled in.
            if (todoItem!!.date.isNotEmpty()) {
                resetDateViews()
                styleSelected(binding.tvTodoDate)
                binding.tvTodoDate.text = todoItem!!.date
                if (todoItem!!.time.isNotEmpty()) {
                    // An unparseable time is caught and leaves the time buttons unstyled, while
                    // the time field still holds the raw string copied above. A parsed value is
                    // formatted again, so it is written back in the HH:mm pattern.
                    val parsed = try { timeFormat.parse(todoItem!!.time) } catch (e: ParseException) { null }
                    if (parsed != null) {
                        time = timeFormat.format(parsed)
                        styleUnselected(binding.tvTodoTimeAll)
                        styleSelected(binding.tvTodoTime)
                        binding.tvTodoTime.text = time
                    }
                } else {
                    // An item with a date but no time is shown as all day.
                    styleSelected(binding.tvTodoTimeAll)
                    styleUnselected(binding.tvTodoTime)
                }
            }
            settingBinding.actionbarRemove.setOnClickListener { removeItem(this, todoItem!!) }
        }
        settingBinding.actionbarCancel.setOnClickListener({ this.finish() })
        settingBinding.actionbarDone.setOnClickListener { onSubmitClick(this, settingBinding) }

        // Labelled so that return@subjectSpinner can leave just this block. The spinner is only
        // shown and filled when neither the item nor the intent fixes a subject.
        run subjectSpinner@{
            val fixedSubjectId = this.subjectId
            if (fixedSubjectId == null) {
                binding.layoutSpTodoSubjects.visibility = View.VISIBLE
                val sections: MutableList<Any> = mutableListOf(getResources().getString(R.string.all))
                val timetable = appInfo.currentTimetable
                if (timetable != null) {
                    val subjects = timetable.toSubjects(appInfo.subjectDetails)
                    sections.addAll(subjects)
                    val nontimes = timetable.nontimes
                    sections.addAll(nontimes)
                }
                val displayNames = sections.map { item ->
                    when (item) {
                        is SubjectModel -> item.name
                        is Timetables.Timetable.Nontime -> {
                            val subjectInfo = appInfo.subjectDetails
                            // Without subject details, a nontime gets an empty label.
                            subjectInfo?.getSubjectName(item.id, item.name) ?: ""
                        }
                        else -> item as String
                    }
                }
                val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, displayNames)
                binding.spTodoSubjects.adapter = adapter
                val subjectIdToSelect = this.subjectId
                if (subjectIdToSelect != null) {
                    sections.forEachIndexed { index, item ->
                        when {
                            item is SubjectModel && item.id == subjectIdToSelect -> {
                                binding.spTodoSubjects.setSelection(index)
                                return@subjectSpinner
                            }
                            item is Timetables.Timetable.Nontime && item.id == subjectIdToSelect -> {
                                binding.spTodoSubjects.setSelection(index)
                                return@subjectSpinner
                            }
                        }
                    }
                } else {
                    // Starts on the "all" entry at index 0.
                    binding.spTodoSubjects.setSelection(0)
                }
                binding.spTodoSubjects.onItemSelectedListener = TodoCreateSpinnerListener(this, sections)
            }
        }

        // Date buttons
        binding.tvTodoDateNull.setOnClickListener { resetDateViews(); styleSelected(binding.tvTodoDateNull); binding.layoutTodoTime.visibility = View.GONE; date = null; time = null }
        // Today and tomorrow leave time untouched, so a previously chosen time carries over to the
        // new date.
        binding.tvTodoDateToday.setOnClickListener { resetDateViews(); styleSelected(binding.tvTodoDateToday); date = dateFormat.format(Calendar.getInstance().time) }
        binding.tvTodoDateTomorrow.setOnClickListener {
            resetDateViews()
            styleSelected(binding.tvTodoDateTomorrow)
            // Adding to DAY_OF_YEAR lets Calendar roll over month and year ends, so the last day
            // of a month moves to the first day of the next.
            val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
            date = dateFormat.format(tomorrow.time)
        }
        binding.tvTodoDate.setOnClickListener {
            // The picker opens on today. Month is zero-based in both DatePickerDialog and
            // Calendar, so it is passed through unchanged.
            val myCalendar = Calendar.getInstance()
            DatePickerDialog(
                this,
                { _, year, month, dayOfMonth ->
                    resetDateViews()
                    // resetDateViews put the prompt back on tvTodoDate, so the picked date is
                    // written over it after the restyle.
                    styleSelected(binding.tvTodoDate)
                    // Only year, month and day are set; the time of day left in myCalendar does
                    // not appear in the yyyy-MM-dd output.
                    myCalendar.set(Calendar.YEAR, year)
                    myCalendar.set(Calendar.MONTH, month)
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    binding.tvTodoDate.text = dateFormat.format(myCalendar.time)
                    date = dateFormat.format(myCalendar.time)
                },
                myCalendar.get(Calendar.YEAR),
                myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
        // Time buttons
        binding.tvTodoTimeAll.setOnClickListener { styleSelected(binding.tvTodoTimeAll); styleUnselected(binding.tvTodoTime); time = null }
        binding.tvTodoTime.setOnClickListener {
            // The picker opens on the current time in 12-hour mode, but hourOfDay still comes back
            // as 0 to 23, so picking 2:30 PM stores "14:30".
            val myCalendar = Calendar.getInstance()
            TimePickerDialog(
                this,
                { _, hourOfDay, minute ->
                    styleUnselected(binding.tvTodoTimeAll)
                    styleSelected(binding.tvTodoTime)
                    myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    myCalendar.set(Calendar.MINUTE, minute)
                    binding.tvTodoTime.text = timeFormat.format(myCalendar.time)
                    time = timeFormat.format(myCalendar.time)
                },
                myCalendar.get(Calendar.HOUR_OF_DAY),
                myCalendar.get(Calendar.MINUTE),
                false
            ).show()
        }
    }
}
