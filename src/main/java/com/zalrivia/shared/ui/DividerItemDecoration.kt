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
 * below each child except the first one.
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

        // Children are in attached order, so after scrolling the skipped child is the topmost one
        // on screen, not adapter position 0.
        for (child in parent.children.drop(1)) {
            // The divider starts at the child's bottom margin edge and extends dividerHeight
            // pixels down, across the padded width.
            val adjustedTop = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            val dividerBottom = adjustedTop + dividerHeight
            canvas.drawRect(left, adjustedTop.toFloat(), right, dividerBottom.toFloat(), dividerPaint)
        }
    }
}
