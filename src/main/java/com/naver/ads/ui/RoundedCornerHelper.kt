/*
 * Keeps the corner radius and the stroke color and width, and builds from them the paths for the
 * mask and stroke painters. updateStroke creates, reconfigures or drops the StrokePainter to match
 * the stroke width. updatePaths runs on a size change and from the NasViewDecorator setters, and
 * copies fresh paths into whichever painters exist. A painter created after the last updatePaths
 * has an empty path until it runs again.
 */
package com.naver.ads.ui

import android.os.Build
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import androidx.annotation.ColorInt
import kotlin.math.ceil

internal class RoundedCornerHelper(
    view: View,
    val superDrawDispatcher: ViewDecorator.SuperDrawCallback,
    val drawDispatcher: ViewDecorator.DrawCallback,
) : ViewDecorator(view) {

    /**
     * Null when neither corners nor stroke are set, and drawMasked then skips masking.
     */
    var mask: MaskPainter? = null
    var stroke: StrokePainter? = null
    var cornerRadius = 0f
    @ColorInt var strokeColor = Color.TRANSPARENT
    var strokeWidth = 0f

    private val clipPath = Path()
    private val strokePath = Path()

    /**
     * An existing painter is reused by updating its paint, and a new one is built when none exists
     * and the width is positive. A zero or negative width clears the stroke. The return value
     * tells whether a stroke remains.
     */
    fun updateStroke(): Boolean {
        stroke = if (strokeWidth > 0) {
            stroke?.apply {
                paint.apply {
                    setStrokeWidth(this@RoundedCornerHelper.strokeWidth)
                    color = strokeColor
                }
            } ?: StrokePainter(view, strokeWidth, strokeColor)
        } else {
            null
        }
        return stroke != null
    }

    fun onSizeChanged(width: Int, height: Int) = updatePaths(width, height)

    /**
     * For a 100 by 50 size with strokeWidth 3 and cornerRadius 10, the clip rect is 0,0 to 100,50
     * with radius 12. The stroke rect is 1.5,1.5 to 98.5,48.5 with radius 10.
     */
    fun updatePaths(contentWidth: Int, contentHeight: Int) {
        val width = contentWidth.toFloat()
        val height = contentHeight.toFloat()
        // Half the stroke is rounded up, so 3 gives ceil(1.5) = 2. It is added only when corners
        // are rounded, so a square view stays square.
        val strokeHalfWidth = ceil((strokeWidth / 2f).toDouble()).toFloat()
        val radius = if (cornerRadius > 0) cornerRadius + strokeHalfWidth else 0f
        var rect = RectF(0f, 0f, width, height)
        var radii = floatArrayOf(
            radius, radius, radius, radius,
            radius, radius, radius, radius,
        )

        clipPath.reset()
        clipPath.addRoundRect(rect, radii, Path.Direction.CW)
        mask?.let { m ->
            m.path.set(clipPath)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 the mask fills the area outside the rounded rect, which the CLEAR
                // paint erases. Earlier versions keep the normal fill for DST_IN.
                m.path.fillType = Path.FillType.INVERSE_EVEN_ODD
            }
        }

        // The rect is inset by half the stroke, so a stroke centered on this path stays inside the
        // view bounds.
        rect = RectF(
            strokeWidth / 2f,
            strokeWidth / 2f,
            width - strokeWidth / 2f,
            height - strokeWidth / 2f
        )
        radii = floatArrayOf(
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
        )

        strokePath.reset()
        strokePath.addRoundRect(rect, radii, Path.Direction.CW)
        stroke?.path?.set(strokePath)
    }

}
