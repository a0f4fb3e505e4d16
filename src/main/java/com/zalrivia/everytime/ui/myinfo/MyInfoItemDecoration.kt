/*
 * Sets per-item offsets for the my-info RecyclerView by reading each item and its successor from
 * the adapter's current list, so that consecutive menu rows sit flush and other item types get no
 * extra space.
 */
package com.zalrivia.everytime.ui.myinfo

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dimens.dpToIntPx

class MyInfoItemDecoration : RecyclerView.ItemDecoration() {

    private val spacing = 12.dpToIntPx

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val adapter = parent.adapter as? MyInfoListAdapter ?: return
        val currentItem = adapter.currentList[position]
        // getOrNull returns null past the end, so the final menu item in the list also gets the
        // bottom gap.
        val nextItem = adapter.currentList.getOrNull(position + 1)

        // Space above headers and below the last menu entry of a group
        when (currentItem) {
            is MyInfoListItem.Header -> outRect.top = spacing
            is MyInfoListItem.Menu -> if (nextItem !is MyInfoListItem.Menu) outRect.bottom =
                spacing
            else -> {}
        }
    }
}
