package com.zalrivia.everytime.ui.appwidget

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.res2.LayoutIds
import app.res2.StringResources
import app.res2.ViewIds
import app.text.SeoulDateFormats
import app.text.TextPatterns
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.SubjectDetails
import com.zalrivia.everytime.ui.appwidget.TodoWidgetListItem.DueDateType
import com.zalrivia.everytime.ui.appwidget.TodoWidgetListItem.DueDateType.IN_7_DAYS
import com.zalrivia.everytime.ui.appwidget.TodoWidgetListItem.DueDateType.LATER
import com.zalrivia.everytime.ui.appwidget.TodoWidgetListItem.DueDateType.NO_DATE
import com.zalrivia.everytime.ui.appwidget.TodoWidgetListItem.DueDateType.OVERDUE
import com.zalrivia.everytime.ui.appwidget.TodoWidgetListItem.DueDateType.TODAY
import com.zalrivia.everytime.ui.appwidget.TodoWidgetListItem.DueDateType.TOMORROW
import com.zalrivia.everytime.ui.appwidget.TodoWidgetListItem.Item
import com.zalrivia.everytime.ui.appwidget.TodoWidgetListItem.Section
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class TodoListRemoteViewsFactory(
    private val context: Context, private val appInfo: EverytimeAppInfo
) : RemoteViewsService.RemoteViewsFactory {
    private lateinit var todoListItems: List<TodoWidgetListItem>
    private var subjectDetails: SubjectDetails? = null

    /**
     * Reference instants set at the start of each reload: today is midnight of the current day in
     * the zone of the Seoul formats, and tomorrow and inWeek are exactly one and seven days after
     * it.
     */
    private lateinit var now: Date
    private lateinit var today: Date
    private lateinit var tomorrow: Date
    private lateinit var inWeek: Date

    /**
     * Both formats come from the same helper, so parsed dates and the midnight value for today
     * share one time zone and can be compared directly.
     */
    private val dateTimeFormat: SimpleDateFormat by lazy { SeoulDateFormats.createSeoulFormat("yyyy-MM-dd HH:mm:ss") }
    private val dateFormat: SimpleDateFormat by lazy { SeoulDateFormats.createSeoulFormat("yyyy-MM-dd") }


    override fun onCreate() {
        loadTodoList()
    }

    override fun onDataSetChanged() {
        loadTodoList()
    }


    override fun onDestroy() {
        todoListItems = emptyList()
        subjectDetails = null
    }


    private fun loadTodoList() {
        val todoList = appInfo.todo?.todolists?.toList() ?: ArrayList()
        subjectDetails = appInfo.subjectDetails

        val items = ArrayList<TodoWidgetListItem>()
        // Formatting and then reparsing with the date-only pattern cuts now down to midnight, e.g.
        // 15:20 becomes 00:00 of the same day; if parsing fails, now itself is used.
        now = Date(); today = try { dateFormat.parse(dateFormat.format(now)) ?: now } catch (e: ParseException) { now }
        tomorrow = Date().apply { time = today.time + 1000*60*60*24 }
        inWeek = Date().apply { time = today.time + 1000*60*60*24*7 }

        var currentDueDateType: DueDateType? = null
        todoList.filter { !it.isDeleted && !it.isClosed }
            .forEach {
                val date = it.date
                val dueDateType = if(date.isNullOrEmpty()) NO_DATE
                else {
                    try {
                        dateFormat.parse(date)?.let { formattedDate ->
                            dateTimeFormat.parse("${it.date} ${if(it.time.isNullOrEmpty()) "23:59:59" else it.time}")?.let { fullDateTime ->
                                when {
                                    fullDateTime < now -> OVERDUE
                                    formattedDate == today -> TODAY
                                    formattedDate == tomorrow -> TOMORROW
                                    // This is reached only after TODAY and TOMORROW fail, so it
                                    // covers the day after tomorrow through six days ahead; a date
                                    // seven days ahead equals inWeek and falls to LATER.
                                    formattedDate < inWeek -> IN_7_DAYS
                                    else -> LATER
                                }
                            } ?: NO_DATE
                        } ?: NO_DATE
                    } catch (e: ParseException) { NO_DATE }
                }
                if (currentDueDateType != dueDateType) {
                    currentDueDateType = dueDateType
                    items.add(Section(dueDateType.headerTitleResId))
                }
                items.add(Item(it))
            }
        todoListItems = items
    }


    override fun getViewAt(position: Int): RemoteViews {
        val item = todoListItems[position]
        val context = this.context
        return when(item) {
            is Item -> RemoteViews(context.packageName, LayoutIds.list_item_todo_widget).apply {
                // HTML is stripped and newlines are replaced with spaces so the body shows as a
                // single line of text.
                setTextViewText(ViewIds.tvBody, TextPatterns.replaceHtml(item.todo.text).replace("\n", " "))

                try {
                    // A null date is parsed as an empty string, which throws ParseException and
                    // hides the due-date view.
                    val fullDate = dateFormat.parse(item.todo.date ?: "")
                    val dateString = SimpleDateFormat(context.resources.getString(StringResources.date_format_short_week))
                        .apply { timeZone = dateFormat.timeZone }
                        .format(fullDate)
                    setViewVisibility(ViewIds.tvDueDate, View.VISIBLE)
                    setTextViewText(ViewIds.tvDueDate, "$dateString ${item.todo.timeAs24Format}")
                } catch (e: ParseException) { setViewVisibility(ViewIds.tvDueDate, View.GONE) }

                if (item.todo.subjectName.isNullOrEmpty()) { setViewVisibility(ViewIds.tvSubject, View.GONE) }
                else {
                    setViewVisibility(ViewIds.tvSubject, View.VISIBLE)
                    setTextViewText(ViewIds.tvSubject, subjectDetails?.getSubjectName(
                        item.todo.subjectId.toLong(), item.todo.subjectName) ?: item.todo.subjectName)
                }

                setOnClickFillInIntent(ViewIds.ivCheck, Intent().setAction("todoCheckClicked")
                    .putExtra("todoItem", item.todo))
                setOnClickFillInIntent(ViewIds.llTodoItem, Intent().setAction("todoItemClicked")
                    .putExtra("todoItem", item.todo))
            }
            is Section -> RemoteViews(context.packageName, LayoutIds.list_item_section_todo_widget).apply {
                setTextViewText(ViewIds.tvSectionTitle, context.getString(item.titleResId))
            }
        }
    }

    override fun getCount(): Int = todoListItems.size

    override fun getViewTypeCount(): Int = TodoWidgetListItem.ViewType.values().size

    /**
     * Ids are plain positions and change whenever a reload adds or removes headers, which is why
     * hasStableIds returns false.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = false

    override fun getLoadingView(): RemoteViews? = null

}
