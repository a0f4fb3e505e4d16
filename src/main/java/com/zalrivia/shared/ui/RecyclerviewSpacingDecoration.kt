/*
 * Adds gaps between RecyclerView items according to the chosen Orientation. Linear layouts get no
 * space before the first item or after the last. startSpacing and endSpacing are fixed at zero, so
 * only crossSpacing, copied into spacing, sets the gap size.
 */
package com.zalrivia.shared.ui

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecyclerviewSpacingDecoration(
    val crossSpacing: Int,
    val orientation: Orientation
) : RecyclerView.ItemDecoration() {

    val spacing: Int = crossSpacing
    val startSpacing: Int = 0
    val endSpacing: Int = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Without a layout manager, an adapter position or any items, the offsets stay as the
        // superclass set them, all zero.
        val layoutManager = parent.layoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        val itemCount = layoutManager.itemCount
        if (position == RecyclerView.NO_POSITION || itemCount == 0) {
            // Invalid state: do nothing
            return
        }

        when (orientation) {
            Orientation.HORIZONTAL -> {
                when (position) {
                    0 -> {
                        outRect.left = startSpacing
                        // For example, with three items and spacing 8 the right offsets are 8, 8
                        // and 0, so only the gaps between items get space. A single item gets 0.
                        outRect.right = if (itemCount != 1) spacing else endSpacing
                    }
                    else -> {
                        outRect.right = if (position != itemCount - 1) spacing else endSpacing
                    }
                }
            }
            Orientation.VERTICAL -> {
                when (position) {
                    0 -> {
                        outRect.top = startSpacing
                    }
                    else -> {
                        // Vertical gaps go above each item after the first, so the first item sits
                        // flush at the top.
                        outRect.top = spacing
                        if (position == itemCount - 1) {
                            outRect.bottom = endSpacing
                        }
                    }
                }
            }
            Orientation.FLEXBOX -> {
                // Every flexbox item gets right and bottom spacing, including items in the last
                // row or column.
                outRect.right = spacing
                outRect.bottom = spacing
            }
        }
    }

    enum class Orientation {
        HORIZONTAL,
        VERTICAL,
        FLEXBOX,
    }
}
