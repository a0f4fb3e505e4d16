/*
 * Holds the path and paint for the border that draw paints over the content. The paint strokes
 * with the given width and color, using round joins and caps.
 */
package com.naver.ads.ui

import android.graphics.Paint
import android.graphics.Path
import android.view.View
import androidx.annotation.ColorInt

internal class StrokePainter(
    view: View,
    strokeWidth: Float,
    @ColorInt color: Int
) : ViewDecorator(view) {

    val path = Path()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.apply {
            setStrokeWidth(strokeWidth)
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            this.color = color
        }
    }

}
