/*
 * Arranges its child views either in one horizontal row or, when a positive column count is set
 * and there are at least that many children, in a grid of equal-width cells. Spacing, the child
 * size limits and the column count come from styled attributes, and each one falls back to a
 * scaled dimension resource. onMeasure and onLayout test the same conditions (columnSize > 0, then
 * childCount >= columnSize), so children are placed in the same mode they were measured in. Every
 * mode measures children at exactly childHeight.
 */
package com.naver.gfpsdk.internal.provider.admute

import resources.R
import ads.ViewMetrics as ViewUtils
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import extensions.measureFixedSize

class AdMuteButtonsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr), ViewUtils {

    private val verticalSpace: Float
    private val horizontalSpace: Float
    private val childMaxWidth: Float
    private val leftSpace: Float
    private val rightSpace: Float
    /**
     * Public and read on every measure and layout pass, so a changed value takes effect from the
     * next pass.
     */
    var childHeight: Float = 0.toFloat()
    /**
     * Any value of zero or less, including UNSET_COLUMN_SIZE, selects the single-row mode.
     */
    var columnSize: Int = UNSET_COLUMN_SIZE
    /**
     * When true, row mode gives every child the exact width from measureChildWidth instead of
     * letting each child choose its own width.
     */
    private val fixedWidth: Boolean

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.AdMuteButtonsLayout)

        verticalSpace = ta.getDimension(
            R.styleable.AdMuteButtonsLayout_gfp__ad__verticalSpaceBetween,
            getScaledWidth(
                this,
                R.dimen.gfp__ad__ad_mute_buttons_space_between
            ).toFloat()
        )
        horizontalSpace = ta.getDimension(
            R.styleable.AdMuteButtonsLayout_gfp__ad__horizontalSpaceBetween,
            getScaledWidth(
                this,
                R.dimen.gfp__ad__ad_mute_buttons_space_between
            ).toFloat()
        )
        childMaxWidth = ta.getDimension(
            R.styleable.AdMuteButtonsLayout_gfp__ad__childMaxWidth,
            getScaledWidth(
                this,
                R.dimen.gfp__ad__ad_mute_button_max_width
            ).toFloat()
        )
        leftSpace = ta.getDimension(
            R.styleable.AdMuteButtonsLayout_gfp__ad__leftSpace,
            getScaledWidth(
                this,
                R.dimen.gfp__ad__ad_mute_buttons_horizontal_space
            ).toFloat()
        )
        rightSpace = ta.getDimension(
            R.styleable.AdMuteButtonsLayout_gfp__ad__rightSpace,
            getScaledWidth(
                this,
                R.dimen.gfp__ad__ad_mute_buttons_horizontal_space
            ).toFloat()
        )
        childHeight = ta.getDimension(
            R.styleable.AdMuteButtonsLayout_gfp__ad__childHeight,
            getScaledWidth(
                this,
                R.dimen.gfp__ad__ad_mute_button_max_height
            ).toFloat()
        )
        columnSize = ta.getInt(
            R.styleable.AdMuteButtonsLayout_gfp__ad__columnSize,
            UNSET_COLUMN_SIZE
        )
        fixedWidth = ta.getBoolean(
            R.styleable.AdMuteButtonsLayout_gfp__ad__fixedWidthWhenHorizontalLinearLayoutType,
            false
        )

        ta.recycle()
    }

    companion object {
        const val UNSET_COLUMN_SIZE = -1
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (columnSize > 0) {
            layoutGrid()
        } else {
            layoutInRow()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (columnSize > 0) {
            measureColumns(widthMeasureSpec)
        } else {
            measureHorizontal(widthMeasureSpec)
        }
    }

    /**
     * Rounds childCount / columns up to get the row count, and treats no children as one row; for
     * example 5 children in 2 columns give (5 - 1) / 2 + 1 = 3 rows, so the result is 3 *
     * childHeight + 2 * verticalSpace.
     */
    internal fun computeContentHeight(columns: Int): Float {
        val rowSize = if (childCount > 0) {
            (childCount - 1) / columns + 1
        } else {
            1
        }

        return rowSize * childHeight + (rowSize - 1) * verticalSpace
    }

    /**
     * Each child's x is leftSpace plus the measured width and horizontalSpace of every earlier
     * child, and every y is 0; with leftSpace 10, horizontalSpace 8 and widths 50 and 60, the
     * first three children sit at 10, 68 and 136.
     */
    private fun layoutInRow() {
        (0 until childCount)
            .map { idx: Int ->
                this.getChildAt(idx) to if (idx == 0) leftSpace else (0 until idx).fold(0f) { sum, prevViewIdx: Int ->
                    sum + (this.getChildAt(prevViewIdx).measuredWidth + horizontalSpace)
                } + leftSpace
            }.forEach { (view: View, x: Float) -> view.placeAt(x.toInt(), 0) }
    }

    private fun layoutGrid() {
        if (childCount >= columnSize) {
            for (idx in 0 until childCount) {
                val row = idx / columnSize
                val col = idx % columnSize
                // The first child's measured width sets the column pitch, which holds because
                // measureColumns gives every child the same width; unlike row mode, no leftSpace
                // offset is added.
                val x = col * (getChildAt(0).measuredWidth + horizontalSpace)
                val y = row * (childHeight + verticalSpace)
                getChildAt(idx).placeAt(x.toInt(), y.toInt())
            }
        } else {
            // With fewer children than columns the children go in one row, matching the fallback
            // in measureColumns.
            layoutInRow()
        }
    }

    private fun measureChildWidth(widthMeasureSpec: Int): Int {
        // Without a column size the width is split into two columns
        val column = if (columnSize > 0) columnSize else 2
        // Space left for one cell after the inner gaps and side spaces; for a 300 px spec, 2
        // columns, horizontalSpace 8 and side spaces totalling 20, each cell gets (300 - 8 - 20) /
        // 2 = 136.
        val defaultChildWidth =
            (getSpecSize(widthMeasureSpec) - horizontalSpace * (column - 1) - (leftSpace + rightSpace)) / column
        // Return minimum width of maximum width and default width
        return childMaxWidth.coerceAtMost(defaultChildWidth).toInt()
    }

    private fun getSpecSize(widthMeasureSpec: Int) =
        MeasureSpec.getSize(widthMeasureSpec)

    private fun measureHorizontal(widthMeasureSpec: Int) {
        // In the non-fixed case the mode is UNSPECIFIED, so each child picks its own width.
        val (defaultSpec, mode) = if (fixedWidth) {
            measureChildWidth(widthMeasureSpec) to MeasureSpec.EXACTLY
        } else {
            MeasureSpec.UNSPECIFIED to MeasureSpec.UNSPECIFIED
        }
        // The width is the side spaces plus all child widths plus one horizontalSpace per gap;
        // with no children the view takes the full spec width instead.
        val w = (if (childCount > 0) {
            for (i in 0 until childCount) {
                getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(defaultSpec, mode),
                    MeasureSpec.makeMeasureSpec(childHeight.toInt(), MeasureSpec.EXACTLY)
                )
            }
            (leftSpace + rightSpace +
                    (0 until childCount).fold(0) { acc, idx: Int ->
                        acc + getChildAt(idx).measuredWidth
                    }
                    + (horizontalSpace * (childCount - 1))).toInt()
        } else {
            getSpecSize(widthMeasureSpec)
        })
        // The height is always childHeight, whatever height spec the parent passed.
        setMeasuredDimension(w, childHeight.toInt())
    }

    private fun measureColumns(widthMeasureSpec: Int) {
        if (childCount >= columnSize) {
            val childWidth = measureChildWidth(widthMeasureSpec)
            // Rows are counted by rounding up, as in computeContentHeight.
            val rowSize = (childCount - 1) / columnSize + 1
            for (viewIdx in 0 until childCount) {
                getChildAt(viewIdx).measureFixedSize(childWidth, childHeight.toInt())
            }
            // Only the cells and inner gaps are counted here, not leftSpace or rightSpace; for 2
            // columns of 136 px with horizontalSpace 8 the width is 280.
            val width = (childWidth * columnSize + horizontalSpace * (columnSize - 1))
            val height = (childHeight * rowSize + verticalSpace * (rowSize - 1))
            setMeasuredDimension(width.toInt(), height.toInt())
        } else {
            measureHorizontal(widthMeasureSpec)
        }
    }

    /** Places the measured child with its top-left corner at (left, top). */
    private fun View.placeAt(left: Int, top: Int) = layout(left, top, left + measuredWidth, top + measuredHeight)

}
