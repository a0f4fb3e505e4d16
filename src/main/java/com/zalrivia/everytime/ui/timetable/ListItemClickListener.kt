/*
 * Serves as the row click listener for two adapters, chosen by kind. A value of 0 sends friend
 * rows to the friend listener, and any other value sends group headers to the wizard listener. The
 * owner and adapter casts must match kind, or the click fails with a ClassCastException.
 */
package com.zalrivia.everytime.ui.timetable

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.everytime.model.FriendModel
import com.zalrivia.shared.ui.recyclerview.BaseListAdapter
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder

class ListItemClickListener(
    private val owner: BindingViewHolder<*>,
    private val listAdapter: BaseListAdapter<*>,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                val holder = owner as FriendListAdapter.FriendViewHolder
                val adapter = listAdapter as FriendListAdapter
                // The position is read when the click happens, so it reflects moves since binding.
                // Clicks on rows that are mid-removal (NO_POSITION) or out of range are ignored.
                val position = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return
                adapter.listener.onFriendClick(adapter.currentList.getOrNull(position) ?: return, position)
            }
            else -> {
                val holder = owner as TimetableWizardAdapter.GroupHeaderViewHolder
                val adapter = listAdapter as TimetableWizardAdapter
                val position = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return
                // A row at that position that is not a Section is ignored.
                adapter.listener.onGroupClick(adapter.currentList.getOrNull(position) as? TimetableWizardListItem.Section ?: return)
            }
        }
    }
}
