/*
 * Sets spacing between chat list items by comparing each item with the one before it.
 */
package com.zalrivia.everytime.ui.chat.message

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.dpToPx as fromDpToPx

class MessageItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * 16dp gap used between groups and as side padding; smallSpacing is the 4dp gap inside a
     * group.
     */
    private val largeSpacing = 16.fromDpToPx()
    private val smallSpacing = 4.fromDpToPx()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Views that are being removed or are not yet laid out have no adapter position and keep
        // zero offsets.
        if (position == RecyclerView.NO_POSITION) return
        val adapter = parent.adapter as? MessageListAdapter ?: return
        val datas = adapter.currentList ?: return
        val data = datas[position]

        val defaultSpacing = largeSpacing

        when {
            // The first item gets no top offset; every other item is compared with the item at
            // position - 1, held in nextData.
            position > 0 -> {
                val nextData = datas[position - 1]
                if (nextData is MessageListItem.Notice) {
                    // A large top gap is used after a notice, at the start of a new group of
                    // consecutive user messages, or when the two items have different
                    // superclasses, e.g. a user message after a system message; otherwise the gap
                    // is 4dp.
                    outRect.top = defaultSpacing
                } else if (
                    data is MessageListItem.Message.UserMessage.UserMessageState &&
                    nextData is MessageListItem.Message.UserMessage.UserMessageState &&
                    data.isGroupStart()
                ) {
                    outRect.top = defaultSpacing
                } else if (nextData.javaClass.superclass.name != data.javaClass.superclass.name) {
                    outRect.top = defaultSpacing
                } else {
                    outRect.top = smallSpacing
                }
            }
        }

        // Banner and caption notices keep zero side offsets, while every other item gets 16dp on
        // both left and right.
        when (data) {
            is MessageListItem.Notice.Banner,
            is MessageListItem.Notice.Caption -> Unit
            else -> {
                outRect.left = defaultSpacing
                outRect.right = defaultSpacing
            }
        }
    }
}
