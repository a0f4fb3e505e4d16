/*
 * Draws a thin progress bar for reward video with background, buffered and played segments plus a
 * round thumb. Player progress arrives through update, which stores duration, played and buffered
 * times and recomputes the segment rectangles. onLayout sets the track rectangle and recomputes
 * them too, and onDraw paints only from those rectangles. When a reward grant time is set, it
 * replaces the ad's duration, so the bar fills up to the grant time. The thumb position comes
 * separately, from setCurrentPosition.
 */
package com.naver.gfpsdk.internal.provider.fullscreen

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import uielement.AdStateListener as VideoProgressObserver
import ads.video.player.VideoProgressUpdate
import androidx.core.content.ContextCompat
import com.naver.ads.video.VideoAdState
import app.resources.ColorIds
import util.Platform
import kotlin.math.max
import kotlin.math.min

class RewardVideoTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr), VideoProgressObserver {
    /**
     * All times are in ms; durationMs 0 means no progress is known, and the bar then draws only
     * its background.
     */
    private var durationMs = 0L
    private var playedMs = 0L
    private var bufferedMs = 0L
    private var currentPositionMs = 0L
    /**
     * The track is set in onLayout; the buffered and played rects are copies of it with their
     * right edges cut back in updateRects.
     */
    private val trackRect = RectF()
    private val playedRect = RectF()
    private val bufferedRect = RectF()
    private val playingPaint = Paint().apply {
        color = ContextCompat.getColor(
            context, ColorIds.gfp__ad__reward_video_time_bar_playing
        )
    }
    private val bufferPaint = Paint().apply {
        color = ContextCompat.getColor(
            context, ColorIds.gfp__ad__reward_video_time_bar_buff
        )
    }
    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(
            context, ColorIds.gfp__ad__reward_video_time_bar_def
        )
    }
    /**
     * Height of the track in pixels and the preferred measured height.
     */
    private val barHeight = Platform.dpToPx(context, BAR_HEIGHT_DP).toInt()

    /**
     * Padding of 2 dp above and below; drawProgress subtracts it from the track height to get the
     * drawn bar.
     */
    init {
        setPadding(
            0, Platform.dpToPx(context, PADDING_DP).toInt(), 0, Platform.dpToPx(context, PADDING_DP).toInt()
        )
    }

    /** The time the reward is granted at; when set, the bar spans it instead of the whole ad. */
    private var rewardGrantMs = 0L

    /**
     * Read only by update, so it takes effect with the next progress update.
     */
    fun setRewardGrant(rewardGrantMs: Long) {
        this.rewardGrantMs = rewardGrantMs
    }

    /**
     * Only stored, with no invalidate, so the thumb moves on the next redraw.
     */
    fun setCurrentPosition(positionMs: Long) {
        currentPositionMs = positionMs
    }

    private fun drawProgress(canvas: Canvas) {
        // With a 5 dp track and 2 dp padding on each side, the drawn bar is 1 dp thick and centred
        // on the track.
        val barHeight = trackRect.height() - paddingTop - paddingBottom
        val barTop = trackRect.centerY() - barHeight / 2f
        val barBottom = barTop + barHeight

        // With no duration, the background fills the whole track height, not the thinner bar.
        if (durationMs <= 0) {
            canvas.drawRect(
                trackRect.left,
                trackRect.top,
                trackRect.right,
                trackRect.bottom,
                backgroundPaint
            )
            return
        }

        // The unplayed part starts after whichever of buffered or played reaches further.
        val unplayedLeft = max(trackRect.left, max(bufferedRect.right, playedRect.right))
        val unplayedRight = trackRect.right
        if (unplayedLeft < unplayedRight) {
            canvas.drawRect(
                unplayedLeft,
                barTop,
                unplayedRight,
                barBottom,
                backgroundPaint
            )
        }

        // The buffered part is drawn only beyond the played end, so the segments do not overlap.
        val bufferedLeft = max(bufferedRect.left, playedRect.right)
        val bufferedRight = bufferedRect.right
        if (bufferedRect.right > bufferedLeft) {
            canvas.drawRect(
                bufferedLeft,
                barTop,
                bufferedRight,
                barBottom,
                bufferPaint
            )
        }

        val playedLeft = playedRect.left
        val playedRight = playedRect.right
        if (playedRect.width() > 0) {
            canvas.drawRect(
                playedLeft,
                barTop,
                playedRight,
                barBottom,
                playingPaint
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        drawProgress(canvas)
        drawThumb(canvas)
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Centres the track vertically inside the padding; for a 20 px tall view and a 10 px bar,
        // the top is 5.
        val trackTopY = (b - t - barHeight) / 2f
        val trackLeftX = paddingLeft.toFloat()
        val trackRightX = (r - l - paddingRight).toFloat()
        trackRect.set(trackLeftX, trackTopY, trackRightX, trackTopY + barHeight)
        updateRects()
    }

    /**
     * UNSPECIFIED uses the bar height, EXACTLY uses the given size, and AT_MOST uses the bar
     * height capped at the given size; width always takes the spec size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = barHeight
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        when (heightMode) {
            MeasureSpec.UNSPECIFIED -> {
                height = barHeight
            }
            MeasureSpec.EXACTLY -> {
                height = heightSize
            }
            else -> {
                if (barHeight > heightSize) {
                    height = heightSize
                }
            }
        }
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(measuredWidth, height)
    }

    override fun update(state: VideoAdState, progressUpdate: VideoProgressUpdate, firstUpdate: Boolean) {
        // UNSET clears all times, so the bar shows the empty background.
        if (progressUpdate == VideoProgressUpdate.UNSET) {
            durationMs = 0
            playedMs = 0
            bufferedMs = 0
        } else {
            // A positive grant time replaces the duration, so the played part reaches full width
            // at the grant time.
            durationMs = if (rewardGrantMs > 0) rewardGrantMs else progressUpdate.durationTimeMillis
            playedMs = progressUpdate.currentTimeMillis
            bufferedMs = progressUpdate.bufferedTimeMillis
        }
        updateRects()
    }

    private fun drawThumb(canvas: Canvas) {
        // The thumb is drawn only for a positive position that differs from the duration; with
        // 10000 ms and a position of 2500, x is a quarter of the track width.
        if (durationMs > 0 && currentPositionMs > 0 && durationMs != currentPositionMs) {
            val width = trackRect.width()
            val relativeRatio = currentPositionMs / durationMs.toFloat()
            val radius = trackRect.height() / 2f
            canvas.drawCircle(
                width * relativeRatio,
                trackRect.centerY(),
                radius,
                playingPaint
            )
        }
    }

    private fun updateRects() {
        bufferedRect.set(trackRect)
        playedRect.set(trackRect)

        if (durationMs > 0) {
            // The buffered width is cut to whole pixels, while the played width keeps its
            // fraction; both stop at the track's right edge. With a 300 px track and 5000 of 10000
            // ms buffered, the width is 150.
            val bufferedWidth = (trackRect.width() * bufferedMs / durationMs).toInt()
            bufferedRect.right = min(trackRect.left + bufferedWidth, trackRect.right)

            val playedWidth = trackRect.width() * playedMs / durationMs
            playedRect.right = min(trackRect.left + playedWidth, trackRect.right)
        } else {
            bufferedRect.right = trackRect.left
            playedRect.right = trackRect.left
        }
        // Requests a redraw so onDraw paints the new rectangles.
        invalidate()
    }

    companion object {
        private const val BAR_HEIGHT_DP = 5f
        private const val PADDING_DP = 2f
    }
}
