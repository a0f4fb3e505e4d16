/*
 * Adds aspect-ratio sizing and rounded corners with an optional border to a view. The view's own
 * measure and draw code is reached only through the callbacks passed in. Measuring runs the
 * measure callback once. If an aspect ratio is set and that result misses it by more than one
 * percent, it measures again with exact specs. drawMasked clips the super draw to the corner mask,
 * while draw paints the content and then the border. The setters write state shared through
 * AspectRatioDecorator and RoundedCornerHelper, and request layout or invalidate only when a value
 * really changes.
 */
package com.naver.ads.ui

import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec
import androidx.annotation.ColorInt
import com.naver.ads.ui.AspectRatioDecorator.ResizeMode
import kotlin.math.abs

internal class NasViewDecorator(
    view: View,
    measureDispatcher: ViewDecorator.MeasureCallback,
    superDrawDispatcher: ViewDecorator.SuperDrawCallback,
    drawDispatcher: ViewDecorator.DrawCallback,
) : ViewDecorator(view) {

    /**
     * Supplies aspectRatio, resizeMode, the measure callback and the reset runnable that onMeasure
     * reads and posts.
     */
    val state = AspectRatioDecorator(view, measureDispatcher)
    /**
     * Shares the mask, the stroke and the corner settings between draw, drawMasked and the setters
     * below.
     */
    val cornerHelper = RoundedCornerHelper(view, superDrawDispatcher, drawDispatcher)

    /**
     * The border is painted after the content, so it sits on top. Nothing is painted while the
     * stroke is null or its path is still empty, as it is before the first updatePaths.
     */
    fun draw(canvas: Canvas) {
        cornerHelper.apply {
            drawDispatcher.drawContent(canvas)
            stroke?.let { s ->
                if (!s.path.isEmpty) {
                    canvas.drawPath(s.path, s.paint)
                }
            }
        }
    }

    /**
     * With no mask, the super draw runs directly. With a mask, it draws into an offscreen layer
     * the size of the canvas, so the mask's transfer mode erases only that layer before
     * restoreToCount composites it back.
     */
    fun drawMasked(canvas: Canvas) {
        cornerHelper.apply {
            mask?.let { m ->
                val count = canvas.saveLayer(
                    0f,
                    0f,
                    canvas.width.toFloat(),
                    canvas.height.toFloat(),
                    null
                )
                m.superDrawDispatcher.drawSuper(canvas)
                canvas.drawPath(m.path, m.paint)
                canvas.restoreToCount(count)
            } ?: superDrawDispatcher.drawSuper(canvas)
        }
    }

    /**
     * The first pass measures with the parent's specs. A ratio of zero or less turns the aspect
     * logic off and keeps that result.
     */
    fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        state.apply {
            measureCallback.onMeasure(widthMeasureSpec, heightMeasureSpec)
            if (aspectRatio <= 0f) {
                return
            }
            var viewWidth = this.view.measuredWidth.toFloat()
            var viewHeight = this.view.measuredHeight.toFloat()

            // delta is the target ratio over the measured ratio, minus one. A ratio of 2 on a 300
            // by 100 result gives 2 / 3 - 1, about -0.33. A negative value means the view is wider
            // than the target.
            val delta = run {
                val viewAspectRatio = viewWidth / viewHeight
                aspectRatio.div(viewAspectRatio) - 1f
            }
            // Within one percent, the first measurement is kept and no second pass runs.
            val isBalanced = abs(delta) <= 0.01f
            if (isBalanced) {
                // Post the reset only once until it has run
                if (!resetRunnable.isScheduled) {
                    resetRunnable.isScheduled = true
                    view.post(resetRunnable)
                }
                return
            }

            // With the 300 by 100 example, FIXED_WIDTH gives 300 by 150 and FIXED_HEIGHT gives 200
            // by 100. FIT shrinks to 200 by 100 and ZOOM grows to 300 by 150. Any other mode keeps
            // the measured size and only makes it exact.
            when (resizeMode) {
                ResizeMode.FIXED_WIDTH -> {
                    viewHeight = viewWidth / aspectRatio
                }
                ResizeMode.FIXED_HEIGHT -> {
                    viewWidth = viewHeight * aspectRatio
                }
                ResizeMode.FIT -> {
                    if (delta > 0f) {
                        viewHeight = viewWidth / aspectRatio
                    } else {
                        viewWidth = viewHeight * aspectRatio
                    }
                }
                ResizeMode.ZOOM -> {
                    if (delta > 0f) {
                        viewWidth = viewHeight * aspectRatio
                    } else {
                        viewHeight = viewWidth / aspectRatio
                    }
                }
                else -> {
                }
            }

            // Posting is skipped while isScheduled is already true, so these passes never post the
            // runnable again while the flag stays set.
            if (!resetRunnable.isScheduled) {
                resetRunnable.isScheduled = true
                view.post(resetRunnable)
            }
            // The second pass fixes the size with EXACTLY specs. toInt drops fractions, so 133.7
            // becomes 133.
            measureCallback.onMeasure(
                MeasureSpec.makeMeasureSpec(viewWidth.toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(viewHeight.toInt(), MeasureSpec.EXACTLY),
            )
        }
    }

    /**
     * A new ratio only matters on the next measure, hence requestLayout. An equal value does
     * nothing.
     */
    fun setAspectRatio(aspectRatio: Float) {
        if (state.aspectRatio != aspectRatio) {
            state.aspectRatio = aspectRatio
            state.view.requestLayout()
        }
    }

    fun setStrokeColor(@ColorInt color: Int) {
        cornerHelper.apply {
            if (strokeColor != color) {
                strokeColor = color
                // updateStroke creates, updates or drops the StrokePainter. While one exists, the
                // paths are rebuilt from the measured size, so a newly created painter gets its
                // path.
                if (updateStroke()) {
                    updatePaths(view.measuredWidth, view.measuredHeight)
                }
                view.invalidate()
            }
        }
    }

    fun setStrokeWidth(strokeWidth: Float) {
        cornerHelper.apply {
            if (this.strokeWidth != strokeWidth) {
                // The stroke width also enlarges the clip radius in updatePaths, so the mask path
                // changes along with the stroke.
                this.strokeWidth = strokeWidth
                if (updateStroke()) {
                    updatePaths(view.measuredWidth, view.measuredHeight)
                }
                view.invalidate()
            }
        }
    }

    fun setCornerRadius(cornerRadius: Float) {
        cornerHelper.apply {
            if (this.cornerRadius != cornerRadius) {
                this.cornerRadius = cornerRadius
                val v = view
                // Rounded corners or a stroke need the view's own drawing to run, so
                // setWillNotDraw(false) is called. The mask is created once and then reused.
                if (cornerRadius > 0 || strokeWidth > 0) {
                    v.setWillNotDraw(false)
                    mask ?: run { mask = MaskPainter(v, superDrawDispatcher) }
                    updatePaths(v.measuredWidth, v.measuredHeight)
                } else {
                    // Without a mask, drawMasked falls back to the plain super draw.
                    mask = null
                }
                v.invalidate()
            }
        }
    }

    fun setResizeMode(resizeMode: ResizeMode) {
        if (state.resizeMode != resizeMode) {
            state.resizeMode = resizeMode
            state.view.requestLayout()
        }
    }

}
