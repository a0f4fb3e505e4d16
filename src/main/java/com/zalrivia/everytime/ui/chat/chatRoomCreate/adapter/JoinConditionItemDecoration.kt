/*
 * Sets the vertical spacing of each join-condition row from its view type. TITLE rows get 24dp
 * above, a HEADER gets 24dp at position 0 and 48dp elsewhere, all other rows get 8dp, and the last
 * row also gets 48dp below. A row with no layout manager, adapter or adapter position keeps the
 * zero offsets from the super call.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.dpToPx

class JoinConditionItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager ?: return

        val position = parent.getChildAdapterPosition(view).takeIf { it != RecyclerView.NO_POSITION }
            ?: return

        val viewTypeValues = JoinConditionListItem.ViewType.values()
        val adapter = parent.adapter ?: return
        // Indexes values() by the view type, so the adapter's view type numbers must equal
        // ViewType ordinals.
        val currentViewType = viewTypeValues[adapter.getItemViewType(position)]
        val itemCount = layoutManager.itemCount

        val topSpacing = when (currentViewType) {
            JoinConditionListItem.ViewType.TITLE -> 24.dpToPx()
            JoinConditionListItem.ViewType.HEADER -> if (position == 0) 24.dpToPx() else 48.dpToPx()
            else -> 8.dpToPx()
        }
        outRect.top = topSpacing

        if (position == itemCount - 1) {
            outRect.bottom = 48.dpToPx()
        }
    }
}
