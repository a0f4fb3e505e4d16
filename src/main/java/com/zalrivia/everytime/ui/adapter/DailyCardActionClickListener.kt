package com.zalrivia.everytime.ui.adapter

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.ui.CommonWebViewActivity
import kotlinx.coroutines.launch

class DailyCardActionClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val data: Any,
    val extra: Any,
    val payload: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * Builds a kind 1 listener, storing the card as data, the holder as extra and the card id as
     * payload so onClick can cast them back.
     */
    constructor(
        adapter: HomeListAdapter,
        cardId: String,
        card: Home.DailyCards.DailyCard,
        holder: HomeListAdapter.DailyCardAdapter.DailyCardItemViewHolder
    ) : this(adapter, card, holder, cardId, 1)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = adapter as HomeListAdapter
                val card = data as Home.DailyCards.DailyCard
                val currentHolder = extra as HomeListAdapter.DailyCardAdapter.DailyCardItemViewHolder
                val todoId = payload as String
                // The coroutine runs in the lifecycle scope of the owner found from the clicked
                // view, so it is cancelled along with that owner; with no owner the toggle is
                // skipped, yet the click is still logged below.
                val owner = view.findViewTreeLifecycleOwner()
                if (owner != null) {
                    owner.lifecycleScope.launch { adapter.toggleDailyCardClosed(todoId) }
                }
                HomeListAdapter.logDailyCardClick(adapter, card, currentHolder.bindingAdapterPosition, true)
            }
            1 -> {
                val adapter = adapter as HomeListAdapter
                val cardId = payload as String
                val card = data as Home.DailyCards.DailyCard
                val currentHolder = extra as HomeListAdapter.DailyCardAdapter.DailyCardItemViewHolder
                CommonWebViewActivity.WebViewLauncher.start(
                    adapter.activity,
                    "https://campus.example/timetable/syllabus/" + cardId
                )
                HomeListAdapter.logDailyCardClick(adapter, card, currentHolder.bindingAdapterPosition, true)
            }
            // Only the home daily cards build this listener (kinds 0 and 1).
            else -> Unit
        }
    }
}
