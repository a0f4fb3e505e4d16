/*
 * Draws a horizontal progress bar in three layers: the full track, a buffered part and a played
 * part. Colors, bar height and corner radius come from XML attributes, with defaults of 4dp for
 * the height and 2dp for the radius. update stores the times from each progress report, and
 * onLayout sets the track rectangle from the view size and padding. updateBounds then derives the
 * two partial rectangles from the track before onDraw paints them, and it runs on every update and
 * every layout.
 */
package com.naver.ads.video.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.naver.ads.video.VideoAdState
import androidx.core.content.ContextCompat
import kotlin.math.min
import util.Platform
import ads.video.player.TimeBarResourceIds
import ads.video.player.VideoProgressUpdate
import ads.video.player.VideoTimeBarStyleable
import uielement.AdStateListener

internal class VideoTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), AdStateListener {

    /**
     * barBounds is the full track; the other two rectangles are copied from it with a shortened
     * right edge.
     */
    private val barBounds = RectF()
    private val bufferedBounds = RectF()
    private val playedBounds = RectF()

    private val barHeight: Int

    private val playedPaint = Paint()
    private val bufferedPaint = Paint()
    private val unplayedPaint = Paint()

    private var cornerRadius: Int = 0

    /**
     * Milliseconds from the latest update; a zero duration draws nothing played.
     */
    private var duration: Long = 0
    private var position: Long = 0
    private var bufferedPosition: Long = 0

    init {
        // The typed array is recycled at the end of init, after every attribute has been read.
        val typedArray = context.obtainStyledAttributes(attrs, VideoTimeBarStyleable.VideoTimeBar)
        playedPaint.color = typedArray.getColor(
            VideoTimeBarStyleable.VideoTimeBar_naver__ads__played_color,
            ContextCompat.getColor(context, TimeBarResourceIds.naver__ads__time_bar_played)
        )
        bufferedPaint.color = typedArray.getColor(
            VideoTimeBarStyleable.VideoTimeBar_naver__ads__buffered_color,
            ContextCompat.getColor(context, TimeBarResourceIds.naver__ads__time_bar_buffered)
        )
        unplayedPaint.color = typedArray.getColor(
            VideoTimeBarStyleable.VideoTimeBar_naver__ads__unplayed_color,
            ContextCompat.getColor(context, TimeBarResourceIds.naver__ads__time_bar_unplayed)
        )
        barHeight = typedArray.getDimensionPixelSize(
            VideoTimeBarStyleable.VideoTimeBar_naver__ads__bar_height,
            Platform.dpToPx(context, 4f).toInt()
        )
        cornerRadius = typedArray.getDimensionPixelSize(
            VideoTimeBarStyleable.VideoTimeBar_naver__ads__corner_radius,
            Platform.dpToPx(context, 2f).toInt()
        )
        duration = 0L
        bufferedPosition = 0L
        position = 0L
        typedArray.recycle()
    }

    private fun updateBounds() {
        playedBounds.set(barBounds)
        bufferedBounds.set(barBounds)
        if (duration > 0) {
            // Proportional right edge: a 200px track with duration 10000 and position 2500 gives
            // 50px, truncated to whole pixels, then clamped so values past the duration stay
            // inside the track.
            val playedRight = (barBounds.width() * position / duration).toInt()
            playedBounds.right = min(barBounds.left + playedRight, barBounds.right)
            // The buffered edge uses the same proportion but keeps its fraction.
            val bufferedRight = (barBounds.left + (barBounds.width() * bufferedPosition / duration))
            bufferedBounds.right = min(bufferedRight, barBounds.right)
        } else {
            // With no duration, both parts collapse to zero width at the left edge.
            playedBounds.right = barBounds.left
            bufferedBounds.right = barBounds.left
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // A negative radius is treated as zero.
        val cornerRadius = if (cornerRadius > 0) cornerRadius.toFloat() else 0f
        val top = barBounds.centerY() - barBounds.height() / 2
        val bottom = top + barBounds.height()
        val duration = duration
        if (duration <= 0) {
            // Without a duration, only the full track is painted, in the unplayed color.
            canvas.drawRect(barBounds.left, barBounds.top, barBounds.right, barBounds.bottom, unplayedPaint)
        } else {
            val playedLeft = barBounds.left
            val playedRight = barBounds.right
            if (playedLeft < playedRight) {
                // The full track is painted first so the two partial layers can cover it from the
                // left.
                canvas.drawRect(playedLeft, top, playedRight, bottom, unplayedPaint)
            }
            val bufferedRight = playedBounds.right
            // playedBounds, filled from position, is painted here with bufferedPaint; its right
            // corners are rounded unless it reaches the end of the track.
            if (playedLeft < bufferedRight) {
                val cornerRadii = if (playedRight == bufferedRight) {
                    createCornerRadii(0f)
                } else createCornerRadii(cornerRadius)
                val path = Path()
                path.addRoundRect(
                    RectF(
                        playedLeft,
                        top,
                        bufferedRight,
                        bottom
                    ), cornerRadii, Path.Direction.CW
                )
                canvas.drawPath(path, bufferedPaint)
            }
            val playedRange = bufferedBounds.right
            // bufferedBounds, filled from bufferedPosition, is painted last with playedPaint, so
            // it lies on top of the previous layer.
            if (playedLeft < playedRange) {
                val cornerRadii = if (playedRight == playedRange) {
                    createCornerRadii(0f)
                } else createCornerRadii(cornerRadius)
                val path = Path()
                path.addRoundRect(
                    RectF(
                        playedLeft,
                        top,
                        playedRange,
                        bottom
                    ), cornerRadii, Path.Direction.CW
                )
                canvas.drawPath(path, playedPaint)
            }
        }
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Top edge of the bar, chosen to center it vertically: a 20px tall view with an 8px bar
        // places it from 6 to 14.
        val centerY = (bottom - top - barHeight) / 2f
        val startX = paddingLeft.toFloat()
        val endX = (right - left - paddingRight).toFloat()
        barBounds[startX, centerY, endX] = centerY + barHeight
        updateBounds()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var height = barHeight
        // The bar height is used unless the parent fixes the height exactly or caps it below
        // barHeight, e.g. an AT_MOST limit of 2px with a 4px bar gives 2px; the width always takes
        // the spec size.
        if (heightMode == MeasureSpec.EXACTLY || heightMode != MeasureSpec.UNSPECIFIED && height > heightSize) {
            height = heightSize
        }
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(widthSize, height)
    }

    /**
     * The color and radius setters only invalidate, because they change painting but not bounds.
     */
    fun setBufferedColor(@ColorInt bufferedColor: Int) {
        bufferedPaint.color = bufferedColor
        invalidate()
    }

    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = cornerRadius
        invalidate()
    }

    fun setPlayedColor(@ColorInt playedColor: Int) {
        playedPaint.color = playedColor
        invalidate()
    }

    fun setUnplayedColor(@ColorInt unplayedColor: Int) {
        unplayedPaint.color = unplayedColor
        invalidate()
    }

    companion object {
        /**
         * Path.addRoundRect reads the radii as x,y pairs for top-left, top-right, bottom-right and
         * bottom-left, so only the right corners are rounded.
         */
        private fun createCornerRadii(radius: Float): FloatArray {
            return floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
        }
    }

    /*
     * Interface Functions
     */

    override fun update(state: VideoAdState, progressUpdate: VideoProgressUpdate, isForced: Boolean) {
        // UNSET zeroes every value, which draws an empty track.
        if (progressUpdate == VideoProgressUpdate.UNSET) {
            duration = 0L
            bufferedPosition = 0L
            position = 0L
        } else {
            // position receives the buffered time and bufferedPosition the current time; onDraw
            // paints them with bufferedPaint and playedPaint respectively, so the played color
            // follows the current time.
            duration = progressUpdate.durationTimeMillis
            bufferedPosition = progressUpdate.currentTimeMillis
            position = progressUpdate.bufferedTimeMillis
        }
        updateBounds()
    }
}
