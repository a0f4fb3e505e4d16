package com.norteto.v2.ui.todo

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.compose.animation.core.x_2
import androidx.core.content.res.ResourcesCompat
import com.norteto.shared.data.handle
import com.norteto.v2.data.model.Timetables
import com.norteto.v2.data.model.Todo
import com.norteto.v2.data.repository.TodoRepository
import com.norteto.v2.domain.model.SubjectModel
import com.norteto.v2.service.TodoUpdateService
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.util.MessageUtils
import com.zalrivia.shared.ui.util.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.ArticleHeaderBinding
import databinding.TodoCreateBinding
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.apache.commons.lang3.time.DateUtils
import util.decode

@AndroidEntryPoint
class TodoCreateActivity : BaseNotificationActivity() {
    @Inject
    lateinit var todoRepository: TodoRepository

    private lateinit var binding: TodoCreateBinding

    /**
     * Null means create mode. It is lazy so the intent is read only once, and only when first
     * used.
     */
    private val todoItem by lazy { intent.getParcelableExtra<Todo.TodoItem>("todo") }

    /**
     * Both formats parse and produce the same strings that are stored in the date and time fields
     * and sent to the repository.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * A value of null means no subject, no date or no time. The repository receives 0L in place of
     * a null subjectId.
     */
    private var subjectId: Long? = null
    private var date: String? = null
    private var time: String? = null

    override val analyticsScreen: AnalyticsScreen by lazy {
        if (todoItem == null) AnalyticsScreen.Todos.TodoForm.Create else AnalyticsScreen.Todos.TodoForm.Modify
    }

    /**
     * Overridden so every exit, including the back button and a successful save, plays the same
     * slide-out animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.widen_to_left_alpha_0f, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_right, R.anim.widen_to_left_alpha_0f)
        binding = TodoCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The item's subject wins over the "subject_id" extra. A result of 0 becomes null, so the
        // subject spinner is shown only when neither source gives a non-zero id.
        subjectId = (todoItem?.subjectId?.toLong() ?: intent.getLongExtra("subject_id", 0L)).takeIf { it != 0L }
        date = todoItem?.date
        time = todoItem?.time

        with(binding) {
            val todo = todoItem
            with(header.toolbarLayout) {
                if (todo == null) {
                    toolbarTitle.setText(R.string.menu_create_todo)
                } else {
                    removeBtn.visibility = View.VISIBLE
                    toolbarTitle.setText(R.string.menu_modify_todo)
                    todoContent.setText(todo.text.decode())
                    // An empty stored date leaves every date option unstyled and the time row as
                    // the layout declares it.
                    if (todo.date.isNotEmpty()) {
                        resetDateOptions()
                        tvTodoDate.selectDateOptionStyle()
                        tvTodoDate.text = todo.date

                        val timeEmpty = todo.time.isEmpty()
                        if (timeEmpty) {
                            tvTodoTimeAll.selectDateOptionStyle()
                            tvTodoTime.resetDateOptionStyle()
                        } else {
                            // A time that does not parse as HH:mm is caught here and left out of
                            // the time button, while the time field keeps the raw stored value.
                            val parsed = try {
                                timeFormat.parse(todo.time)
                            } catch (e: ParseException) {
                                null
                            }

                            if (parsed != null) {
                                // Reformatting normalises the display, so a stored "9:05" becomes
                                // "09:05".
                                time = timeFormat.format(parsed)
                                tvTodoTimeAll.resetDateOptionStyle()
                                tvTodoTime.selectDateOptionStyle()
                                tvTodoTime.text = time
                            }
                        }
                    }
                    // Delete is available only in edit mode, and it uses the existing item's id.
                    val removeListener = View.OnClickListener { remove(todo.id) }
                    removeBtn.setOnClickListener(removeListener)
                }

                backBtn.setOnClickListener { finish() }

                val saveListener = View.OnClickListener { onSaveClicked(header.toolbarLayout) }
                saveBtn.setOnClickListener(saveListener)
            }

            // resetDateOptions resets tvTodoDate last, which leaves the time row visible. The
            // click on tvTodoTimeAll then shows "no time" as selected, and the row is hidden again.
            val clickListener = View.OnClickListener {
                // Both values are cleared before the clicks below, because the no-time handler
                // clears time again and nothing sets date afterwards.
                date = null
                time = null
                resetDateOptions()
                tvTodoTimeAll.performClick()
                tvTodoDateNull.selectDateOptionStyle()
                layoutTodoTime.visibility = View.GONE
            }
            tvTodoDateNull.setOnClickListener(clickListener)

            val todayListener = View.OnClickListener {
                resetDateOptions()
                tvTodoDateToday.selectDateOptionStyle()
                // The simulated click clears any chosen time. A new date therefore always starts
                // with "no time" selected.
                tvTodoTimeAll.performClick()
                // With offset 0 this gives today as yyyy-MM-dd. The tomorrow handler passes 1.
                date = formatDateOffset(0)
            }
            tvTodoDateToday.setOnClickListener(todayListener)

            val tomorrowListener = View.OnClickListener {
                resetDateOptions()
                tvTodoDateTomorrow.selectDateOptionStyle()
                tvTodoTimeAll.performClick()
                date = formatDateOffset(1)
            }
            tvTodoDateTomorrow.setOnClickListener(tomorrowListener)

            val selectedDateDirectListener = View.OnClickListener {
                // Resetting sets this button's text back to the select-date prompt. date changes
                // only inside the dialog callback, so cancelling the dialog keeps the previous
                // value.
                resetDateOptions()
                tvTodoDate.selectDateOptionStyle()
                val newDate = Calendar.getInstance()

                val dialog = DatePickerDialog(this@TodoCreateActivity, { _, year, month, day ->
                    newDate.set(year, month, day)
                    // The month from the picker is zero-based, the same as Calendar.set expects,
                    // so no adjustment is needed. For example, 2024, 0, 15 formats as 2024-01-15.
                    date = dateFormat.format(newDate.timeInMillis)
                    tvTodoDate.text = date
                }, newDate[Calendar.YEAR], newDate[Calendar.MONTH], newDate[Calendar.DAY_OF_MONTH])
                dialog.show()
            }
            tvTodoDate.setOnClickListener(selectedDateDirectListener)

            val noTimeListener = View.OnClickListener {
                tvTodoTime.resetDateOptionStyle()
                tvTodoTimeAll.selectDateOptionStyle()
                time = null
            }
            tvTodoTimeAll.setOnClickListener(noTimeListener)

            val clickListener2 = View.OnClickListener {
                // The dialog opens at the current time unless an earlier HH:mm choice parses. In
                // that case only its hour and minute matter.
                val timeCalendar = Calendar.getInstance()
                var parsed: Date? = null

                try {
                    parsed = time?.let { timeFormat.parse(it) }
                } catch (e: ParseException) {}

                if (parsed != null) {
                    timeCalendar.time = parsed
                }

                // The last argument selects a 24-hour picker. A choice of 9 and 5 is stored and
                // shown as "09:05".
                val dialog = TimePickerDialog(this@TodoCreateActivity, { _, hour, minute ->
                    timeCalendar[Calendar.HOUR_OF_DAY] = hour
                    timeCalendar[Calendar.MINUTE] = minute
                    tvTodoTimeAll.resetDateOptionStyle()
                    tvTodoTime.selectDateOptionStyle()
                    time = timeFormat.format(timeCalendar.time)
                    tvTodoTime.text = time
                }, timeCalendar[Calendar.HOUR_OF_DAY], timeCalendar[Calendar.MINUTE], true)

                dialog.show()
            }

            tvTodoTime.setOnClickListener(clickListener2)

            if (subjectId == null) run {
                subject.visibility = View.VISIBLE

                // Index 0 is the localised "all" string, followed by the timetable's subjects and
                // then its nontimes. The listener receives this same list, so spinner positions
                // match list indexes.
                val subjects = ArrayList<Any>()
                subjects.add(resources.getString(R.string.all))

                appInfo.timetable?.let {
                    subjects.addAll(it.toSubjects(appInfo.subjectDetails))
                    subjects.addAll(it.nontimes)
                }

                with(spinner) {
                    // Each entry is mapped by its type to a display name. A nontime with no
                    // resolvable name shows as an empty string.
                    val names = subjects.map { subject ->
                        when (subject) {
                            is SubjectModel -> subject.name
                            is Timetables.Timetable.Nontime -> appInfo.subjectDetails?.getSubjectName(subject.id, subject.name) ?: ""
                            else -> subject as String
                        }
                    }
                    val adapter = ArrayAdapter(
                        this@TodoCreateActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        names
                    )
                    spinner.adapter = adapter
                }

                // A matching preselection returns before the selection listener is attached
                subjectId?.let {
                    subjects.forEachIndexed { index, data ->
                        when (data) {
                            is SubjectModel -> if (data.id == it) {
                                spinner.setSelection(index)
                                return@run
                            }
                            is Timetables.Timetable.Nontime -> if (data.id == it) {
                                spinner.setSelection(index)
                                return@run
                            }
                        }
                    }
                } ?: spinner.setSelection(0)

                // Attached after the initial selection is set.
                spinner.onItemSelectedListener = TodoSubjectSelectedListener(this@TodoCreateActivity, subjects)
            }
        }
    }

    /**
     * Highlights the receiver. Every option except the no-date button also reveals the time row.
     */
    private fun TextView.selectDateOptionStyle() {
        setTextColor(ResourcesCompat.getColor(this@TodoCreateActivity.resources, R.color.newColor, null))
        background = ResourcesCompat.getDrawable(this@TodoCreateActivity.resources, R.drawable.time_option_selected, null)
        if (this != binding.tvTodoDateNull) {
            binding.layoutTodoTime.visibility = View.VISIBLE
        }
    }

    /**
     * Restores the default look, and puts the prompt text back for the date and time buttons. It
     * always sets the time row's visibility: hidden only when the receiver is the no-date button,
     * visible otherwise.
     */
    private fun TextView.resetDateOptionStyle() {
        with(binding) {
            setTextColor(ResourcesCompat.getColor(this@TodoCreateActivity.resources, R.color.deepDark, null))
            background = ResourcesCompat.getDrawable(this@TodoCreateActivity.resources, R.drawable.time_option, null)
            if (this@resetDateOptionStyle == tvTodoDate) {
                val str = this@TodoCreateActivity.resources.getString(R.string.todo_select_date)
                text = str
            }
            if (this@resetDateOptionStyle == tvTodoTime) {
                val str2 = this@TodoCreateActivity.resources.getString(R.string.todo_select_time)
                text = str2
            }
            layoutTodoTime.visibility = if (this@resetDateOptionStyle == tvTodoDateNull) View.GONE else View.VISIBLE
        }
    }

    /**
     * An id of 0 counts as failure and shows a message. A positive id starts the update service,
     * hides the keyboard and closes the screen. A negative id does nothing.
     */
    private fun onSaveResult(todoId: Long) {
        with(binding) {
            if (todoId == 0L) {
                MessageUtils.show(binding.root, R.string.toolbar_msg_todo_fail, false)
            } else if (todoId > 0) {
                TodoUpdateService.Starter.start(this@TodoCreateActivity)
                KeyboardUtils.hideKeyboard(binding.root)
                finish()
            }
        }
    }

    /**
     * Only positive offsets are added, so 0 or a negative value gives today. Adding to
     * DAY_OF_MONTH rolls the month over, so January 31 plus 1 gives February 1.
     */
    private fun formatDateOffset(offset: Int): String {
        val calendar = Calendar.getInstance()
        if (offset > 0) {
            calendar.add(Calendar.DAY_OF_MONTH, offset)
        }
        return dateFormat.format(DateUtils.b(calendar).timeInMillis)
    }

    private fun onSaveClicked(thisWith: ArticleHeaderBinding) {
        binding.apply {
            // The text is trimmed, so content made only of whitespace fails the empty check.
            val trimmed = todoContent.text.toString().trim()
            if (trimmed.isEmpty()) {
                MessageUtils.show(root, R.string.toolbar_msg_no_content, false)
            } else {
                todoItem?.let { update(it.id, trimmed, subjectId, date, time) } ?: submit(trimmed, subjectId, date, time)
            }
        }
    }

    /**
     * The order matters: tvTodoDate is reset last, so the time row ends up visible after this
     * call.
     */
    private fun resetDateOptions() {
        binding.tvTodoDateNull.resetDateOptionStyle()
        binding.tvTodoDateToday.resetDateOptionStyle()
        binding.tvTodoDateTomorrow.resetDateOptionStyle()
        binding.tvTodoDate.resetDateOptionStyle()
    }

    private fun remove(todoId: Long) {
        x_2.t(this@TodoCreateActivity).launch {
            todoRepository.removeTodo(todoId).handle(
                { onSaveResult(it) },
                {
                    MessageUtils.show(binding.root, R.string.toolbar_msg_todo_fail, false)
                }
            )
        }
    }

    /**
     * A null subject is sent as 0L. Null date and time are passed on unchanged.
     */
    private fun submit(text: String, subjectId: Long?, date: String?, time: String?) {
        x_2.t(this@TodoCreateActivity).launch {
            todoRepository.createTodo(text, subjectId ?: 0L, date, time).handle(
                { onSaveResult(it) },
                {
                    MessageUtils.show(binding.root, R.string.toolbar_msg_todo_fail, false)
                }
            )
        }
    }

    private fun update(todoId: Long, text: String, subjectId: Long?, date: String?, time: String?) {
        x_2.t(this@TodoCreateActivity).launch {
            todoRepository.updateTodo(todoId, text, subjectId ?: 0L, date, time).handle(
                { onSaveResult(it) },
                {
                    MessageUtils.show(binding.root, R.string.toolbar_msg_todo_fail, false)
                }
            )
        }
    }
}
