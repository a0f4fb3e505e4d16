package com.zalrivia.everytime.ui.todo

import org.greenrobot.eventbus.Subscribe
import event.TodoCheckedEvent
import app.res2.R
import app.text.SeoulDateFormats
import app.ui.binding.ItemContainerBinding
import app.ui.binding.LayoutChatDrawerBinding
import util.ViewUtils
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.data.model.Todo
import com.zalrivia.everytime.data.repository.TodoRepository
import com.zalrivia.everytime.model.SubjectModel
import com.zalrivia.everytime.service.TodoUpdateService
import com.zalrivia.everytime.ui.NavItem
import java.text.ParseException
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch

class TodoListActivity : Hilt_TodoListActivity() {
    companion object TodoListLauncher {
        /**
         * Zero is the all-subjects id; onCreate falls back to it when the intent has no subject_id
         * extra.
         */
        const val DEFAULT_SUBJECT_ID = 0L

        fun start(context: Context, subjectId: Long) {
            context.startActivity(
                Intent(context, TodoListActivity::class.java)
                    .putExtra("subject_id", subjectId)
            )
        }
    }

    @Inject lateinit var todoRepository: TodoRepository

    internal var subjectId: Long = 0
    private var adapter: TodoListAdapter? = null
    private var sortOrder = 0
    // The order dialog's OK (DialogCallbackClickListener) writes the checked position here.
    var selectedPosition: Int
        get() = sortOrder
        set(value) { sortOrder = value }
    internal var allSubjects: Boolean = false
    private lateinit var binding: ItemContainerBinding

    override val screen: NavItem get() = NavItem.TimetableRoute.TaskRoute.TaskListRoute

    /**
     * Appends a header, the items that are not deleted, then a footer. An empty list adds nothing,
     * but a list holding only deleted items still adds a header and a footer around no entries. A
     * null titleRes gives a header with a null title.
     */
    private fun addSection(
        data: ArrayList<Any>,
        @StringRes titleRes: Int?,
        list: List<Todo.TodoItem>
    ) {
        if (list.isEmpty()) return
        val title = titleRes?.let { resources.getString(it) }
        data.add(TodoListItem.SectionHeaderItem(title))
        list.filter { !it.isDeleted }.forEach { item ->
            data.add(TodoListItem.TodoEntryItem(item, allSubjects))
        }
        data.add(TodoListItem.FooterItem)
    }

    override fun finish() {
        super.finish()
        // This exit animation pairs with the entry animation set in onCreate.
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout's views by hand, failing on any missing one
        val view = layoutInflater.inflate(R.layout.activity_todo_list, null, false)
        val empty = ViewUtils.findChildViewById(R.id.empty, view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.empty))
        val recyclerView = ViewUtils.findChildViewById(R.id.recyclerView, view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerView))
        val toolbarView = ViewUtils.findChildViewById<View>(R.id.toolbar, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        // The spinner and the toolbar are looked up inside the toolbar view, not the root view.
        val spinner = ViewUtils.findChildViewById(R.id.actionbar_spinner, toolbarView) as Spinner?
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.actionbar_spinner))
        val toolbar = ViewUtils.findChildViewById(R.id.toolbar_actionbar, toolbarView) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.toolbar_actionbar))
        val toolbarBinding = LayoutChatDrawerBinding(toolbarView as RelativeLayout, spinner, toolbar, 6)
        binding = ItemContainerBinding(view as LinearLayout, empty, recyclerView, toolbarBinding, 2)
        setContentView(binding.root)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)
        subjectId = intent.getLongExtra("subject_id", DEFAULT_SUBJECT_ID)
        allSubjects = (subjectId == DEFAULT_SUBJECT_ID)
        if (appInfo.todo == null) {
            lifecycleScope.launch {
                todoRepository.getTodoItem().handle({ bus.post(TodoCheckedEvent()) })
            }
        } else {
            bus.post(TodoCheckedEvent())
            TodoUpdateService.start(this)
        }
        val panelBinding = binding.tvDescription as LayoutChatDrawerBinding
        getToolbar()
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
        }

        val actionbarList = ArrayList<Any>()
        actionbarList.add(resources.getString(R.string.all))
        appInfo.currentTimetable?.let { timetable ->
            val subjectList = timetable.toSubjects(appInfo.subjectDetails)
            actionbarList.addAll(subjectList)
            val nontimeList = timetable.nontimes
            actionbarList.addAll(nontimeList)
        }
        val spinnerListenerInstance = TodoListSpinnerListener(this, actionbarList)
        (panelBinding.actionbarSpinner as Spinner).run {
            // SubjectModel shows its name, and a Nontime shows getSubjectName's result, which is
            // empty when subjectDetails is null. The single String entry is shown as it is.
            val names = actionbarList.mapIndexed { _, subject ->
                when(subject) {
                    is SubjectModel -> subject.name
                    is Timetables.Timetable.Nontime -> appInfo.subjectDetails?.getSubjectName(subject.id, subject.name).orEmpty()
                    else -> subject as String
                }
            }
            adapter = ArrayAdapter(this@TodoListActivity, android.R.layout.simple_spinner_dropdown_item, names)
            if (subjectId != DEFAULT_SUBJECT_ID) {
                // The loop does not stop at a match, so if a subject and a nontime share the id,
                // the later one ends up selected. With no match, the spinner keeps its default
                // selection.
                for ((index, subject) in actionbarList.withIndex()) {
                    when(subject) {
                        is SubjectModel -> if (subject.id == subjectId) setSelection(index)
                        is Timetables.Timetable.Nontime -> if (subject.id == subjectId) setSelection(index)
                    }
                }
            } else setSelection(0)
            // The listener is attached only after the initial selection has been chosen.
            onItemSelectedListener = spinnerListenerInstance
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.todo_list, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add -> {
                // The current subjectId goes along with the intent, and it is 0 in the
                // all-subjects view.
                val intent = Intent(this, TodoCreateActivity::class.java)
                    .putExtra("subject_id", subjectId)
                startActivity(intent)

                return true
            }
            R.id.order -> {
                // The item listener does nothing; the checked row is read only when OK is pressed,
                // so dismissing the dialog leaves sortOrder unchanged.
                AlertDialog.Builder(this)
                    .setSingleChoiceItems(R.array.todo_order, sortOrder) { _, _ -> }
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                        // The checked order is applied through the same event a todo check posts.
                        selectedPosition = (dialog as AlertDialog).listView.checkedItemPosition
                        bus.post(TodoCheckedEvent())
                    }
                    .show()

                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    @Subscribe
    fun onReceiveTodoUpdateEvent(event: TodoCheckedEvent) {
        appInfo.todo?.let {
            var todoItems = it.todolists
            if (subjectId != DEFAULT_SUBJECT_ID) {
                todoItems = ArrayList<Todo.TodoItem>().apply {
                    todoItems?.forEach {
                        if (it.subjectId.toLong() == subjectId) add(it)
                    }
                }
            }
            if (adapter == null) {
                adapter = TodoListAdapter(
                    appInfo.subjectDetails,
                    {
                        val intent = Intent(this@TodoListActivity, TodoCreateActivity::class.java)
                            .putExtra("todo", it)
                        this@TodoListActivity.startActivity(intent)
                    },
                    {
                        lifecycleScope.launch {
                            todoRepository.toggleItemCloseStatus(it.id.toLong())
                            TodoUpdateService.start(this@TodoListActivity)
                        }
                    }
                )
                (binding.rootContainer as RecyclerView).adapter = adapter
            }
            // When there are no items, the LinearLayout placeholder is shown and the adapter gets
            // an empty list; otherwise the placeholder is hidden and the rows are rebuilt.
            if(todoItems != null && todoItems.isNotEmpty()) {
                (binding.listItem as LinearLayout).visibility = View.GONE
                val list = ArrayList<Any>()
                if (sortOrder == 0) {
                    val todos = todoItems.toMutableList()
                    val listOverdue = ArrayList<Todo.TodoItem>()
                    val listToday = ArrayList<Todo.TodoItem>()
                    val listTomorrow = ArrayList<Todo.TodoItem>()
                    val list7Days = ArrayList<Todo.TodoItem>()
                    val listLater = ArrayList<Todo.TodoItem>()
                    val listNoDate = ArrayList<Todo.TodoItem>()
                    val listCompleted = ArrayList<Todo.TodoItem>()

                    val simpleDateFormat = SeoulDateFormats.createSeoulFormat("yyyy-MM-dd HH:mm:ss")
                    val dateOnlyFormat = SeoulDateFormats.createSeoulFormat("yyyy-MM-dd")
                    val now = Date()
                    var todayDate = now
                    try {
                        todayDate = dateOnlyFormat.parse(dateOnlyFormat.format(now))
                    } catch (_: ParseException) {
                    }
                    // tomorrowDate is that midnight plus 24 hours, and sevenDaysDate is that
                    // midnight plus 7 × 24 hours.
                    val tomorrowDate = Date().apply { time = todayDate.time + TimeUnit.DAYS.toMillis(1L) }
                    val sevenDaysDate = Date().apply { time = todayDate.time + TimeUnit.DAYS.toMillis(7L) }

                    todos.forEach { todo ->
                        if (todo.isDeleted) {
                            // skip
                        } else if (todo.isClosed) {
                            listCompleted.add(todo)
                        } else if (todo.date != null && todo.date!!.isNotEmpty()){
                            try {
                                val date = dateOnlyFormat.parse(todo.date!!)
                                // The due time is the date plus its time, or 23:59:59 of that date
                                // when no time is set.
                                val dueTime = (if(todo.time != null && todo.time!!.isNotEmpty()) {
                                    simpleDateFormat.parse("${todo.date} ${todo.time}")
                                } else {
                                    simpleDateFormat.parse("${todo.date} 23:59:59")
                                })
                                if (dueTime.compareTo(now) < 0) {
                                    listOverdue.add(todo)
                                } else if (date == todayDate) {
                                    listToday.add(todo)
                                } else if (date == tomorrowDate) {
                                    listTomorrow.add(todo)
                                } else if (date.compareTo(sevenDaysDate) < 0) {
                                    list7Days.add(todo)
                                } else {
                                    listLater.add(todo)
                                }
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }
                        } else listNoDate.add(todo)
                    }

                    // Sections are appended in this fixed order, and addSection skips empty
                    // buckets.
                    addSection(list, R.string.todo_section_overdue, listOverdue)
                    addSection(list, R.string.todo_section_today, listToday)
                    addSection(list, R.string.todo_section_tomorrow, listTomorrow)
                    addSection(list, R.string.todo_section_in_7days, list7Days)
                    addSection(list, R.string.todo_section_later, listLater)
                    addSection(list, R.string.todo_section_no_date, listNoDate)
                    addSection(list, R.string.todo_section_completed, listCompleted)
                } else {
                    // Deleted items are dropped inside addSection, and closed items are not split
                    // out.
                    addSection(list, null, todoItems)
                }
                adapter?.submitList(list.filterIsInstance<TodoListItem>())
            } else {
                (binding.listItem as LinearLayout).visibility = View.VISIBLE
                adapter?.submitList(emptyList())
            }
        }
    }
}
