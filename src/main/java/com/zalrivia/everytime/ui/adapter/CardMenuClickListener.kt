package com.zalrivia.everytime.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.ui.article.articlewrite.ArticleWriteActivity
import com.zalrivia.everytime.ui.todo.TodoListActivity
import java.util.Collections

class CardMenuClickListener(
    val target: Any,
    val kind: Int,
    val item: Any,
    val extra: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = target as HomeListAdapter
                val card = item as Home.DailyCards.DailyCard
                val currentHolder = extra as HomeListAdapter.DailyCardAdapter.DailyCardItemViewHolder
                TodoListActivity.TodoListLauncher.start(adapter.activity, 0L)
                // The position is read when the click happens, so it reflects the holder's current
                // binding rather than its binding when the listener was built.
                HomeListAdapter.logDailyCardClick(adapter, card, currentHolder.bindingAdapterPosition, true)
            }
            1 -> {
                val currentHolder = target as ArticleWriteActivity.ImageAdapter.ImageViewHolder
                val adapter = item as ArticleWriteActivity.ImageAdapter
                val activity = extra as ArticleWriteActivity
                val position = currentHolder.bindingAdapterPosition
                // Moves the attachment one place down, unless it is already last or detached.
                if (position < adapter.itemCount - 1 && position != RecyclerView.NO_POSITION) {
                    // The backing list is swapped before notifying so the adapter rebinds from the
                    // new order; with three items, position 1 swaps with 2, while position 2 is
                    // last and is left alone.
                    Collections.swap(activity.attachItems, position, position + 1)
                    adapter.notifyItemMoved(position, position + 1)
                }
            }
            // Only the home daily card and the write screen build this listener (kinds 0 and 1).
            else -> Unit
        }
    }
}
