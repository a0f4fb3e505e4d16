package com.zalrivia.everytime.ui.todo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.ListItemFooterBinding
import databinding.ListItemSectionBinding
import res.R
import app.text.TextPatterns.replaceHtml
import viewbinding.ListItemTodoBinding
import com.zalrivia.everytime.data.model.SubjectDetails
import com.zalrivia.everytime.data.model.Todo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class TodoListAdapter(
        private val details: SubjectDetails?,
        internal val onItemClick: (Todo.TodoItem) -> Unit,
        private val onCheckChanged: (Todo.TodoItem) -> Unit) :
        ListAdapter<TodoListItem, RecyclerView.ViewHolder>(
                TodoItemDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // viewType is used as an index into ViewType.values(), so getItemViewType must return a
        // valid ordinal.
        val itemType = TodoListItem.ViewType.values()[viewType]
        return when(itemType) {
            TodoListItem.ViewType.HEADER -> {
                ListItemSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false).let(::TodoHeaderViewHolder)
            }
            TodoListItem.ViewType.BODY -> {
                ListItemTodoBinding.inflate(LayoutInflater.from(parent.context), parent, false).let(::TodoItemViewHolder)
            }
            TodoListItem.ViewType.FOOTER -> {
                TodoFooterViewHolder(
                    ListItemFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
                )
            }
        }
    }

    /**
     * Each holder's bind casts the item to the subtype it draws, so the item and holder types must
     * be paired the same way as in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataItem = getItem(position)
        (holder as TodoViewHolder<in TodoListItem>).bind(dataItem)
    }


    inner class TodoItemViewHolder(private val binding: ListItemTodoBinding) :
        TodoViewHolder<TodoListItem>(binding.root) {

        private val defaultIndex = 0

        init {
            binding.root.setOnClickListener {
                // The item is looked up at click time, so listeners set once in init stay right
                // after the holder is rebound to another position.
                onItemClick((getItem(bindingAdapterPosition) as TodoListItem.TodoEntryItem).todo)
            }
            binding.check.setOnClickListener {
                val todo = (getItem(bindingAdapterPosition) as TodoListItem.TodoEntryItem).todo
                todo.isClosed = todo.isClosed.xor(true)
                onCheckChanged(todo)
            }
        }

        override fun bind(item: TodoListItem) {
            val bindingItem = item as TodoListItem.TodoEntryItem
            if (bindingItem.showSubject && bindingItem.todo.subjectId != 0) {
                binding.subject.visibility = View.VISIBLE
            } else {
                binding.subject.visibility = View.GONE
            }
            if (bindingItem.todo.date.isNotEmpty()) {
                binding.dateTime.visibility = View.VISIBLE
            } else {
                binding.dateTime.visibility = View.GONE
            }
            if (bindingItem.todo.isClosed) {
                binding.text.setTextColor(binding.root.resources.getColor(R.color.gray500))
                binding.dateTime.setTextColor(binding.root.resources.getColor(R.color.gray500))
                binding.subject.setTextColor(binding.root.resources.getColor(R.color.gray500))
            } else {
                binding.text.setTextColor(binding.root.resources.getColor(R.color.gray800))
                binding.dateTime.setTextColor(binding.root.resources.getColor(R.color.gray800))
                binding.subject.setTextColor(binding.root.resources.getColor(R.color.gray800))
            }

            var date = bindingItem.todo.date
            var time = bindingItem.todo.time

            // A yyyy-MM-dd date is rewritten with the short-week pattern from resources; if
            // parsing fails, the raw stored string is shown.
            if (date.isNotEmpty()) try {
                val dateFormatLong = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val parsedDate = dateFormatLong.parse(date);
                val dateFormatWeek = SimpleDateFormat(binding.root.resources.getString(R.string.date_format_short_week), Locale.getDefault())
                date = dateFormatWeek.format(parsedDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // An HH:mm:ss time such as 14:30:00 becomes " 14:30". The leading space separates it
            // from the date when both are joined below.
            if (time.isNotEmpty()) try {
                val timeFormatLong = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                val parsedDate = timeFormatLong.parse(time);
                val dateFormatWeek = SimpleDateFormat(" HH:mm", Locale.getDefault())
                time = dateFormatWeek.format(parsedDate)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            binding.check.isChecked = bindingItem.todo.isClosed
            // Double newlines collapse to one and then every newline becomes a space, so "a\n\nb"
            // shows as "a b" on one line.
            binding.text.text = replaceHtml(bindingItem.todo.text).replace(Regex("\n\n"), "\n").replace(Regex("\n"), " ");
            binding.dateTime.text = "$date$time"
            details?.let {
                binding.subject.text = it.getSubjectName(
                    bindingItem.todo.subjectId.toLong(),
                    bindingItem.todo.subjectName,
                )
                return
            }
            binding.subject.text = bindingItem.todo.subjectName
        }
    }


    inner class TodoHeaderViewHolder(private val binding: ListItemSectionBinding) :
        TodoViewHolder<TodoListItem>(binding.root) {
        override fun bind(item: TodoListItem) {
            val bindingItem = item as TodoListItem.SectionHeaderItem
            // May be null
            bindingItem.title?.let {
                binding.tvTitle.text = it
            }
            // A null title hides the view; the old text may stay in a recycled holder, but it is
            // not visible.
            val visibility = if ((bindingItem.title == null)) View.GONE else View.VISIBLE
            binding.tvTitle.visibility = visibility
        }
    }


    /**
     * The footer only takes up a row and has nothing to bind.
     */
    inner class TodoFooterViewHolder(view: View) : TodoViewHolder<TodoListItem>(view) {
        override fun bind(item: TodoListItem) {
        }
    }

    /**
     * E lets each holder's bind take its own item subtype; onBindViewHolder calls it through an
     * in-projected cast.
     */
    abstract class TodoViewHolder<E : TodoListItem>(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: E)
    }
}
