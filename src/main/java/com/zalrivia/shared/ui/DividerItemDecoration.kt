package com.zalrivia.shared.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import util.dpToPx

/**
 * Adds a solid-color divider between list items.
 * Reserves space above every item except the first one and draws the divider
 * in that reserved space.
 */
class DividerItemDecoration(@ColorRes private val color: Int) : RecyclerView.ItemDecoration() {

    /**
     * Converted once when the decoration is built, so it is not recomputed on each layout pass.
     */
    private val dividerHeight = 1.dpToPx()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // Items with no adapter position and the item at position 0 get no extra space.
        if (itemPosition == RecyclerView.NO_POSITION || itemPosition == 0) return

        outRect.top = dividerHeight
    }

    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDrawOver(canvas, parent, state)

        val left = parent.paddingLeft.toFloat()
        val right = parent.width.toFloat() - parent.paddingRight

        // A new Paint is built on every draw pass, so the color resource is read each frame.
        val dividerPaint = Paint().apply {
            this.color = ContextCompat.getColor(parent.context, this@DividerItemDecoration.color)
        }

        // Children that got no space in getItemOffsets are skipped by adapter position.
        for (child in parent.children) {
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position == 0) continue
            // The divider ends at the child's top margin edge and extends dividerHeight
            // pixels up, across the padded width.
            val dividerBottom = child.top - (child.layoutParams as RecyclerView.LayoutParams).topMargin
            val adjustedTop = dividerBottom - dividerHeight
            canvas.drawRect(left, adjustedTop.toFloat(), right, dividerBottom.toFloat(), dividerPaint)
        }
    }
}
