package com.zalrivia.everytime.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.ui.MainActivity
import com.zalrivia.everytime.ui.todo.TodoCreateActivity

class TodoCreateClickListener(
    val adapter: HomeListAdapter,
    val card: Home.DailyCards.DailyCard,
    val holder: HomeListAdapter.DailyCardAdapter.DailyCardItemViewHolder,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // When the hosting activity is not a MainActivity, nothing happens, not even the log.
            0 -> adapter.activity.takeIf { it is MainActivity }
                ?.let { it as MainActivity }
                ?.run {
                    selectTimetableTab(false)
                    HomeListAdapter.logDailyCardClick(adapter, card, holder.bindingAdapterPosition, true)
                }
            else -> {
                val context: Context = adapter.activity
                context.startActivity(Intent(context, TodoCreateActivity::class.java).putExtra("subject_id", 0L))
                HomeListAdapter.logDailyCardClick(adapter, card, holder.bindingAdapterPosition, true)
            }
        }
    }
}
