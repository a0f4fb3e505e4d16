/*
 * Shrinks a multi-line text view to the width of its longest line and keeps the drawn text aligned
 * inside that narrower box. onMeasure replaces the measured width with the longest line plus the
 * extra width around the layout, while the layout itself keeps its original width. onDraw then
 * works out one alignment for all lines and, for right or centre alignment, shifts the canvas left
 * by the unused layout width. paddingRightOverride carries the same shift to
 * getCompoundPaddingRight, and only for the duration of that drawing call.
 */
package com.zalrivia.everytime.util

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

/**
 * 여러 줄 텍스트의 측정 너비를 가장 긴 줄의 너비에 맞추고, 정렬에 맞게 텍스트를 옮겨 그리는 위젯입니다.
 */
class AccurateWidthTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * 이 값이 null이 아니면, [getCompoundPaddingRight]가 이 값을 반환합니다.
     */
    var paddingRightOverride: Int? = null

    /**
     * Returns the override while one is set. onDraw sets it only around its call to super.onDraw
     * and clears it afterwards, so measurement and other callers see the normal compound padding.
     */
    override fun getCompoundPaddingRight(): Int {
        return paddingRightOverride ?: super.getCompoundPaddingRight()
    }

    override fun onDraw(canvas: Canvas) {
        // Single-line text and text that is not yet laid out need no shift, because onMeasure
        // leaves their width unchanged as well.
        if (layout == null || layout.lineCount < 2) {
            super.onDraw(canvas)
            return
        }

        val layoutAlignment = if (layout.lineCount == 0) {
            ExplicitLayoutAlignment.LEFT
        } else {
            (0 until layout.lineCount)
                .map {
                    if (it < 0 || it >= layout.lineCount) {
                        null
                    } else {
                        // Each paragraph's alignment is resolved to a screen side using its
                        // direction. Normal means left for left-to-right text and right otherwise,
                        // and opposite means the reverse, so an RTL paragraph with normal
                        // alignment becomes RIGHT.
                        val isLtr = layout.getParagraphDirection(it) == Layout.DIR_LEFT_TO_RIGHT
                        val alignment = layout.getParagraphAlignment(it)
                        when {
                            // Alignments named ALIGN_RIGHT or ALIGN_LEFT are compared by name and
                            // map straight to a side, whatever the paragraph direction.
                            alignment.name == "ALIGN_RIGHT" -> ExplicitLayoutAlignment.RIGHT
                            alignment.name == "ALIGN_LEFT" -> ExplicitLayoutAlignment.LEFT
                            alignment == Layout.Alignment.ALIGN_CENTER -> ExplicitLayoutAlignment.CENTER
                            isLtr && alignment == Layout.Alignment.ALIGN_NORMAL -> ExplicitLayoutAlignment.LEFT
                            isLtr && alignment == Layout.Alignment.ALIGN_OPPOSITE -> ExplicitLayoutAlignment.RIGHT
                            alignment == Layout.Alignment.ALIGN_NORMAL -> ExplicitLayoutAlignment.RIGHT
                            // ALIGN_OPPOSITE이면서 RTL일 때
                            else -> ExplicitLayoutAlignment.LEFT
                        }
                    }
                }.filterNotNull().toSet().toList().let {
                    // Distinct sides are collected. Lines that disagree, for example one LEFT and
                    // one CENTER, give MIXED, which is drawn unshifted because no single offset
                    // fits every line.
                    when {
                        it.size > 1 -> ExplicitLayoutAlignment.MIXED
                        it.isEmpty() -> ExplicitLayoutAlignment.LEFT
                        else -> it.first()
                    }
                }
        }

        if (layoutAlignment == ExplicitLayoutAlignment.MIXED) {
            super.onDraw(canvas)
            return
        }

        val layoutWidth = layout.width
        // Rounded up so a fractional width is never cut short: a longest line of 240.3 px counts
        // as 241.
        val maxLineWidth = ceil(getMaxLineWidth(layout)).toInt()

        // When the longest line already fills the layout, there is no gap to remove.
        if (layoutWidth == maxLineWidth) {
            super.onDraw(canvas)
            return
        }

        when (layoutAlignment) {
            // Example: a layout width of 300 and a longest line of 241 give a gap of 59. The text
            // is drawn 59 px further left, and the compound right padding reads as -59 during the
            // draw.
            ExplicitLayoutAlignment.RIGHT -> (layoutWidth - maxLineWidth)
                .let { padding ->
                    val onDraw = { c: Canvas -> super.onDraw(c) }
                    paddingRightOverride = -padding
                    // save and restore bracket the translation so the caller gets the canvas back
                    // unchanged.
                    canvas.save()
                    canvas.translate((-padding).toFloat(), 0F)
                    onDraw(canvas)
                    paddingRightOverride = null
                    canvas.restore()
                }

            ExplicitLayoutAlignment.CENTER -> (layoutWidth - maxLineWidth)
                .let { padding ->
                    val onDraw = { c: Canvas -> super.onDraw(c) }
                    // Half of the gap centres the text. Integer division truncates toward zero, so
                    // a gap of 59 shifts the text by 29.
                    paddingRightOverride = -padding / 2
                    canvas.save()
                    canvas.translate((-padding / 2).toFloat(), 0F)
                    onDraw(canvas)
                    paddingRightOverride = null
                    canvas.restore()
                }

            else -> super.onDraw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (layout == null || layout.lineCount < 2) return

        val maxLineWidth = ceil(getMaxLineWidth(layout)).toInt()
        val layoutWidth = layout.width

        val userExtraWidth = measuredWidth - layoutWidth
        val newWidth = maxLineWidth + userExtraWidth

        // Only the width changes. onDraw relies on the layout still being wider than the view it
        // is drawn into.
        setMeasuredDimension(newWidth, measuredHeight)
    }

    companion object {
        /**
         * [layout]의 각 열의 [Layout.getLineWidth] 중 최대값을 반환합니다. 열이 없으면 0을 반환합니다.
         * 즉, 반환되는 값은 [Layout.getWidth]보다 작을 수 있습니다.
         * @param layout 너비를 얻을 Layout
         */
        @JvmStatic
        fun getMaxLineWidth(layout: Layout): Float {
            val lineWidthList = (0 until layout.lineCount).map { layout.getLineWidth(it) }
            return lineWidthList.maxOrNull() ?: 0F
        }
    }

}
