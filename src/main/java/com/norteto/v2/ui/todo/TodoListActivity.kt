package com.norteto.v2.ui.todo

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
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.model.Timetables
import com.norteto.v2.data.model.Todo
import com.norteto.v2.data.repository.TodoRepository
import com.norteto.v2.domain.model.SubjectModel
import com.norteto.v2.service.TodoUpdateService
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityMyInfoBinding
import databinding.ToolbarBinding
import dates.DateFormatFactory
import events.TodoUpdateEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import viewutils.ViewFinder
import java.text.ParseException
import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class TodoListActivity : BaseActivity() {

    @Inject
    lateinit var todoRepository: TodoRepository
    private lateinit var adapter: TodoListAdapter
    private var subjectId: Long = 0
    /**
     * Position checked in the R.array.sort_todo dialog; only DEFAULT_SORT turns on the dated
     * sections.
     */
    private var sortMode = DEFAULT_SORT
    /**
     * Passed into every Body row by addSection, so a change shows only when the rows are next
     * rebuilt.
     */
    internal var showSubject: Boolean = false
    private lateinit var binding: ActivityMyInfoBinding
    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Timetable.Todo.TodoList
    /**
     * Used only in the default sort mode, to order the list before it is split, so items in each
     * section keep this order.
     */
    private val todoComparator = ArrayListCollector()

    /**
     * Appends a header, a Body row for each non-deleted item, then the shared Footer instance. An
     * empty list adds nothing, so an empty section gets no header. A list whose items are all
     * deleted still gets a header and footer.
     */
    private fun addSection(result: ArrayList<Any>, titleId: Int?, list: List<Todo.TodoItem>) {
        if (list.isEmpty()) {
            return
        }

        result.add(
            TodoListItem.Header(if (titleId == null) {
                null
            } else {
                resources.getString(titleId)
            })
        )
        list.forEach {
            if (!it.isDeleted) {
                result.add(TodoListItem.Body(it, showSubject))
            }
        }
        result.add(TodoListItem.Footer.instance)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(2130772014, R.anim.animate_slide_right_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are bound by hand; a missing one fails with its resource name
        val root = layoutInflater.inflate(R.layout.activity_todo_list, null, false)
        val empty = ViewFinder.findChildView(R.id.empty, root) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.empty))
        val recyclerView = ViewFinder.findChildView(R.id.recycler_view, root) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.recycler_view))
        val toolbarView = ViewFinder.findChildView(R.id.toolbar, root)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.toolbar))
        val actionbarSpinner = ViewFinder.findChildView(R.id.actionbar_spinner, toolbarView) as Spinner?
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.actionbar_spinner))
        // Only checked for presence; the found Toolbar is not kept.
        ViewFinder.findChildView(R.id.toolbar_view, toolbarView) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(R.id.toolbar_view))
        // The recycler view, empty view and spinner are read later through this binding.
        binding = ActivityMyInfoBinding(
            1,
            recyclerView,
            root as LinearLayout,
            empty,
            ToolbarBinding(toolbarView as RelativeLayout, actionbarSpinner)
        )
        setContentView(binding.root)
        overridePendingTransition(R.anim.animate_slide_left_enter, R.anim.stay)

        // Falls back to 0, meaning all subjects, when the extra is missing.
        subjectId = intent.getLongExtra("subject_id", 0)

        if (appInfo.todo == null) {
            lifecycleScope.launch {
                todoRepository.getTodoItem().handle({
                    eventBus.post(TodoUpdateEvent())
                })
            }
        } else {
            eventBus.post(TodoUpdateEvent())
            TodoUpdateService.start(this)
        }
        setupToolbar()
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // A position in this list equals a spinner position: 0 is the "all" text, then subjects,
        // then nontimes. The same list goes to ToolbarSpinnerListener, so selections map back to
        // these objects.
        val list = ArrayList<Any>()

        list.add(resources.getString(R.string.all))
        val timetable = appInfo.timetable
        timetable?.let {
            list.addAll(it.toSubjects(appInfo.subjectDetails))
            list.addAll(it.nontimes)
        }

        val spinner = binding.toolbar.actionbarSpinner
        // Labels are the SubjectModel name, the Nontime name looked up in subjectDetails ("" when
        // that gives null), or the element cast to String, which here is only the "all" entry.
        val adapter = ArrayAdapter<String>(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            list.map { item ->
                when (item) {
                    is SubjectModel -> {
                        item.name
                    }
                    is Timetables.Timetable.Nontime -> {
                        appInfo.subjectDetails?.getSubjectName(item.id, item.name) ?: ""
                    }
                    else -> {
                        item as String
                    }
                }
            }
        )
        spinner.adapter = adapter
        // Every entry whose id matches is selected in turn, so the last match wins. With no match,
        // setSelection is never called.
        if (subjectId != 0L) {
            list.forEachIndexed { index, subject ->
                when (subject) {
                    is SubjectModel -> {
                        if (subject.id == subjectId) {
                            spinner.setSelection(index)
                        }
                    }
                    is Timetables.Timetable.Nontime -> {
                        if (subject.id == subjectId) {
                            spinner.setSelection(index)
                        }
                    }
                }
            }
        } else {
            spinner.setSelection(0)
        }
        spinner.onItemSelectedListener = ToolbarSpinnerListener(this, list)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.todo, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.sort -> {
                // The current sortMode is pre-checked, and clicking an item does nothing by
                // itself. Only the confirm button reads the checked position, so cancelling keeps
                // the old mode.
                AlertDialog.Builder(this)
                    .setSingleChoiceItems(R.array.sort_todo, sortMode) { _, _ -> }
                    .setPositiveButton(R.string.dialog_confirm) { dialog, _ ->
                        sortMode = (dialog as AlertDialog).listView.checkedItemPosition
                        // Rebuilds the rows right away with the new mode, without going through
                        // the event bus.
                        onReceiveTodoUpdateEvent(TodoUpdateEvent())
                    }
                    .show()
            }
            R.id.create -> {
                // Passes the current subjectId, which is 0 when all subjects are shown.
                startActivity(Intent(this, TodoCreateActivity::class.java).putExtra("subject_id", subjectId))
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    @Subscribe
    fun onReceiveTodoUpdateEvent(event: TodoUpdateEvent) {
        if (appInfo.todo != null) {
            val todo = appInfo.todo
            val list =
                if (subjectId == 0L) {
                    todo?.todolists
                } else {
                    todo?.todolists.orEmpty().filter { item ->
                        item.subjectId == subjectId
                    }.toMutableList()
                }

            if (!::adapter.isInitialized) {
                adapter = TodoListAdapter(
                    appInfo.subjectDetails,
                    { todoItem ->
                        startActivity(Intent(this@TodoListActivity, TodoCreateActivity::class.java).putExtra("todo", todoItem))
                    },
                    { todoItem ->
                        lifecycleScope.launch {
                            todoRepository.toggleItemCloseStatus(todoItem.id)
                            TodoUpdateService.start(this@TodoListActivity)
                        }
                    }
                )
                binding.recyclerView.adapter = adapter
            }

            // Submits an empty list and returns, so the empty view is shown without old rows.
            if (list.isNullOrEmpty()) {
                binding.empty.visibility = View.VISIBLE
                adapter.submitList(ArrayList<Any>())
                return
            } else {
                binding.empty.visibility = View.GONE
            }

            adapter.submitList(
                ArrayList<Any>().apply {
                    if (sortMode == DEFAULT_SORT) {
                        Collections.sort(list, todoComparator)

                        val closed = ArrayList<Todo.TodoItem>()

                        val passed      = ArrayList<Todo.TodoItem>()
                        val today       = ArrayList<Todo.TodoItem>()
                        val tomorrow    = ArrayList<Todo.TodoItem>()
                        val futureSoon  = ArrayList<Todo.TodoItem>()
                        val futureLater = ArrayList<Todo.TodoItem>()

                        val noExpire    = ArrayList<Todo.TodoItem>()
                        val dateTimeF   = DateFormatFactory.create("yyyy-MM-dd HH:mm:ss")
                        val dateF       = DateFormatFactory.create("yyyy-MM-dd")
                        val now         = Date()
                        val todoDate    = try {
                            dateF.parse(dateF.format(now))
                        } catch (e: ParseException) {
                            now
                        }
                        val todoDatePlus1 = Date()
                        todoDatePlus1.time = todoDate.time + TimeUnit.DAYS.toMillis(1)
                        val todoDatePlus7 = Date()
                        todoDatePlus7.time = todoDate.time + TimeUnit.DAYS.toMillis(7)

                        list.forEach {
                            // Deleted items are skipped. Closed items go to the closed section
                            // whatever their date, and a null or empty date sends an item to
                            // noExpire.
                            if (it.isDeleted) return@forEach
                            if (it.isClosed) {
                                closed.add(it)
                                return@forEach
                            }

                            if (it.date == null || it.date.isEmpty()) {
                                noExpire.add(it)
                                return@forEach
                            }
                            try {

                                val date = dateF.parse(it.date)

                                // Without a time, an item is due at 23:59:59 of its date.
                                val due = if (it.time != null && it.time.isNotEmpty()) {
                                    dateTimeF.parse(it.date + " " + it.time)
                                } else {
                                    dateTimeF.parse(it.date + " 23:59:59")
                                }
                                // Overdue is checked first, so an item dated today at 09:00 seen
                                // at 15:30 goes to passed, not today. Any earlier date is always
                                // overdue. Dates from two to six days ahead go to futureSoon, and
                                // the seventh day or later to futureLater.
                                if (due.compareTo(now) < 0) {
                                    // 이미 지난 할 일
                                    passed.add(it)
                                } else if (date == todoDate) {
                                    // 오늘 까지 해야하는 할 일
                                    today.add(it)
                                } else if (date == todoDatePlus1) {
                                    // 내일 까지 해야하는 할 일
                                    tomorrow.add(it)
                                } else if (date.compareTo(todoDatePlus7) < 0) {
                                    // 7일 안으로 해야하는 할 일
                                    futureSoon.add(it)
                                } else {
                                    // 여유로운 할 일
                                    futureLater.add(it)
                                }

                            } catch (e: ParseException){
                                // An item whose date or time fails to parse is left out of every
                                // section.
                                e.printStackTrace()
                            }
                        }

                        // On screen the sections run: passed, today, tomorrow, within the week,
                        // later, no due date, then closed.
                        addSection(this, R.string.todo_h_passed     , passed)
                        addSection(this, R.string.todo_h_today      , today)
                        addSection(this, R.string.todo_h_tomorrow   , tomorrow)
                        addSection(this, R.string.todo_h_future     , futureSoon)
                        addSection(this, R.string.todo_h_futureLater, futureLater)
                        addSection(this, R.string.todo_h_noexpire   , noExpire)
                        addSection(this, R.string.todo_h_close      , closed)
                    } else {
                        // Shows the whole list in its incoming order, closed items included, under
                        // one untitled header; addSection still drops deleted items.
                        addSection(this, null, list)
                    }
                }
            ) {
                // Runs after the new list is submitted, so item decorations are worked out again
                // for the new rows.
                binding.recyclerView.invalidateItemDecorations()
            }


        }
    }

    /**
     * Opens this screen for one subject, or for all subjects when subjectId is 0.
     */
    object Launcher {
        fun start(context: Context, subjectId: Long) {
            context.startActivity(Intent(context, TodoListActivity::class.java).putExtra("subject_id", subjectId))
        }
    }

    companion object {
        /**
         * Index of the first choice in R.array.sort_todo; it is the only mode that builds dated
         * sections.
         */
        const val DEFAULT_SORT = 0
    }
}
